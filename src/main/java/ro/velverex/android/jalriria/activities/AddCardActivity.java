package ro.velverex.android.jalriria.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.core.CleverApi;
import ro.velverex.android.jalriria.core.Defines;
import ro.velverex.android.jalriria.marketing.AppsFlyerMK;
import ro.velverex.android.jalriria.widgets.WebViewSSL;

/**
 * The add card page of the payment provider, at Defines.PAYMENT_URL() with the user's auth
 * parameters. The page calls back through WebViewJavascriptInterface: goBackToPaymentMethods
 * once the card is saved, which lands in cardAddedSuccessfully and returns RESULT_OK.
 */
@EActivity
public class AddCardActivity extends ActivityBase {

    private WebViewSSL webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app is being restored, so no layout is set in this case.
        if (shouldInitRepo)
            return;

        // Reuses the taxi directory layout, which holds tvTitle and the webViewTaxiDir web view.
        setContentView(R.layout.taxi_companies_directory);
    }

    @AfterViews
    public void doAfterViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.add_card).toUpperCase());

        webView = (WebViewSSL) findViewById(R.id.webViewTaxiDir);
        webView.getSettings().setJavaScriptEnabled(true);
        // No cache and a cleared cache, so the provider's page is fetched fresh each time.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        // Exposes this activity to the page's scripts; the page calls back into
        // cardAddedSuccessfully.
        webView.addAndroidJavascriptInterface(this, getIntent());

        // The page learns whose card it saves from the same auth parameters every request sends.
        HashMap<String, String> userInfo = CleverApi.getDefaultParams(this);
        ArrayList<NameValuePair> params = new ArrayList<>();
        for (Map.Entry<String, String> pair : userInfo.entrySet()) {
            params.add(new BasicNameValuePair(pair.getKey(), pair.getValue()));
        }
        String url = Defines.PAYMENT_URL();
        // A url that already has a "?" gets "&" followed by the pairs, any other url gets "?".
        // Values are URL-encoded as UTF-8.
        url += (url.lastIndexOf("?") > 0 ? "&" : "?") + URLEncodedUtils.format(params, "utf-8");
        webView.loadUrl(url);
    }

    /**
     * Called by the page (on the web view's script thread) once the card is saved on the account;
     * the caller reads the account's methods again.
     */
    public void cardAddedSuccessfully() {
        // Script callbacks arrive off the main thread, and setResult and finish must run on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppsFlyerMK.sendEvent(getContext(), "add_card_done");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's own history; only then does it leave, with
        // RESULT_CANCELED.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
