/*
 * Shows a news page in a web view, or hands it to an outside browser, depending on intent extras.
 * doAfterViews builds the page address from an optional news id and, unless turned off, the
 * default request parameters encoded as a query string. onKeyDown lets the back key move through
 * the page history. At the first page, on newer Android versions, it calls the page's navigate()
 * script and leaves only if the page did not handle the step itself.
 */
package ro.velverex.android.jalriria.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvevik.android.utils.Logger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.core.CleverApi;
import ro.velverex.android.jalriria.utils.webview_ssl.SecureWebViewClient;
import ro.velverex.android.jalriria.widgets.WebViewSSL;

@SuppressWarnings("FieldCanBeLocal")
@EActivity
public class NewsActivity extends ActivityBase {

    WebViewSSL webViewTaxiDir;



    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the base class sets shouldInitRepo, no layout is set and doAfterViews does not run
        // for this creation.
        if (shouldInitRepo) return;
        setContentView(R.layout.taxi_companies_directory);
    }

    @AfterViews
    public void doAfterViews() {

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.news_activity_title).toUpperCase());

        webViewTaxiDir = (WebViewSSL) findViewById(R.id.webViewTaxiDir);
        webViewTaxiDir.setWebViewClient(new SecureWebViewClient(this));
        // Cache and history are cleared and caching is off, so each opening loads the page fresh;
        // JavaScript must stay enabled for the navigate() call made on back.
        webViewTaxiDir.clearCache(true);
        webViewTaxiDir.clearHistory();
        webViewTaxiDir.getSettings().setJavaScriptEnabled(true);
        webViewTaxiDir.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewTaxiDir.getSettings().setAppCacheEnabled(false);
		webViewTaxiDir.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Each default parameter becomes a form-encoded pair in UTF-8 joined by "&", so a value
        // with a space appears as "key=a+b".
        HashMap<String, String> map = CleverApi.getDefaultParams(this);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for(Map.Entry<String, String> entry : map.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        String paramString = URLEncodedUtils.format(pairs, "utf-8");

        Intent intent = getIntent();

        //News id passed from extras
        int news_id = intent.getIntExtra("news_id",0);
        int external = intent.getIntExtra("external",0);
        // auth_params defaults to the opposite of external: a page shown in the web view gets the
        // parameters unless told otherwise, and an external one does not.
        int auth_params = intent.getIntExtra("auth_params",external > 0 ? 0 : 1);

        String url = "https://m.app-portal.example/news/";
        if ( url == null ) {
            finish();
            return;
        }


        // news_id 12 gives "?id=12&" followed by the parameters; news_id 0 or missing gives "?"
        // followed by the parameters; with auth_params 0 the query stops there.
        if ( news_id > 0 ) {
            url += "?id=" + news_id + "&";
        }
        else {
            url += "?";
        }

        //use auth params in webview, not in external browser callback
        if ( auth_params > 0 ) {
            url += paramString;
        }

        // External pages go to whatever app handles ACTION_VIEW. A failure, such as no app being
        // able to open it, is only logged, and the activity finishes either way.
        if ( external > 0 ) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
            finish();
            return;
        }

        if ( url != null ) {
            webViewTaxiDir.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Web history is used up first; only at the first page does the back key reach the
            // page script or the activity.
            if ( webViewTaxiDir.canGoBack() ) {
                webViewTaxiDir.goBack();
            }
            else {
                // evaluateJavascript exists only from API 19, so older versions leave at once.
                if (Build.VERSION.SDK_INT >= 19) {
                    String jsToRun = "navigate()";
                    webViewTaxiDir.evaluateJavascript(jsToRun, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            try {
                                // The script result arrives as JSON, so a quoted reply of length 6
                                // like "true" with its quotes is trimmed: dropping the first
                                // character leaves 5, and keeping the first 4 removes the closing
                                // quote. An empty reply throws here, is logged and then parses as
                                // false.
                                if (s.substring(0, 1).equalsIgnoreCase("\"")) {
                                    s = s.substring(1).substring(0, s.length() - 2);
                                }
                            }
                            catch (Exception e) {
                                Logger.d(e.getMessage());
                            }

                            // Only a case-insensitive "true" keeps the user on the page; false,
                            // null from an undefined navigate(), or any other reply leaves the
                            // screen.
                            Boolean bValue = Boolean.parseBoolean(s);

                            if ( bValue == false ) {
                                onBackPressed();
                            }
                        }
                    });
                }
                else {
                    onBackPressed();
                }
            }

            return false;
        }
        return false;
    }
}
