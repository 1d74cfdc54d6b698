/*
 * Loads a web page listing taxi companies for the current country and city into a WebViewSSL, and
 * lets the page take part in back navigation. doAfter runs once the layout is set. It enables
 * JavaScript, turns caching off and builds the query from CleverApi.getDefaultParams plus
 * orderRepo.countryName and the start address's locality. onKeyDown first walks back through the
 * web history. When there is none, it asks the page's navigate() script and leaves the screen
 * unless the answer is true.
 */
package ro.velverex.android.jalriria.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import net.zenvevik.android.utils.Logger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.core.CleverApi;
import ro.velverex.android.jalriria.utils.webview_ssl.SecureWebViewClient;
import ro.velverex.android.jalriria.widgets.WebViewSSL;

@EActivity
public class TaxiCompaniesDirectory extends ActivityBase {
    /**
     * Assigned in doAfter and read by onKeyDown, so the views must be bound before any key
     * arrives.
     */
    WebViewSSL webViewTaxiDir;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldInitRepo) {
            return;
        }
        setContentView(R.layout.taxi_companies_directory);
    }

    @AfterViews
    public void doAfter(){
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.taxi_companies_list_title).toUpperCase());

        webViewTaxiDir = (WebViewSSL) findViewById(R.id.webViewTaxiDir);
        // Cache and history are cleared and caching is switched off, so each visit fetches the
        // page again.
        webViewTaxiDir.clearCache(true);
        webViewTaxiDir.clearHistory();
        webViewTaxiDir.getSettings().setJavaScriptEnabled(true);
        webViewTaxiDir.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewTaxiDir.setWebViewClient(new SecureWebViewClient(this));
        webViewTaxiDir.getSettings().setAppCacheEnabled(false);
        webViewTaxiDir.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ArrayList<String> params = new ArrayList<String>();
        // Each default parameter becomes a key=value string. iterator.remove() also deletes that
        // entry from the map returned by getDefaultParams as the loop goes.
        for (Iterator<Map.Entry<String, String>> iterator = CleverApi.getDefaultParams(this)
                .entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> QueryParams = iterator.next();
            params.add(QueryParams.getKey() + "=" + QueryParams.getValue());
            iterator.remove();
        }
        params.add("country_name=" + orderRepo.countryName);
        params.add("city_name=" + orderRepo.startAddress.localityName);
        // Parameters are joined with &, so a=1 followed by city_name=X gives a=1&city_name=X after
        // the question mark.
        webViewTaxiDir.loadUrl("https://m.jalriria.com/companies/?" + TextUtils.join("&", params));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webViewTaxiDir.canGoBack()) {
                    webViewTaxiDir.goBack();
                } else {
                    // evaluateJavascript needs API 19 (KITKAT). On older devices, back leaves the
                    // screen straight away once web history is used up.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webViewTaxiDir.evaluateJavascript("navigate()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String responce) {
                                try {
                                    // strip the surrounding quotes of the JS string result
                                    String unescaped;
                                    // For the six-character result "true" with its quotes,
                                    // substring(1) leaves five characters and substring(0, 4)
                                    // keeps just true.
                                    if (responce.substring(0, 1).equalsIgnoreCase("\"")) {
                                        unescaped = responce.substring(1);
                                        unescaped = unescaped.substring(0, responce.length() - 2);
                                    } else {
                                        unescaped = responce;
                                    }
                                    responce = unescaped;
                                } catch (Exception e) {
                                    Logger.d( e.getMessage());
                                }

                                // Boolean.parseBoolean gives false for null and for any text but
                                // true, so only a true answer keeps the user on this screen.
                                if (!Boolean.parseBoolean(responce)) {
                                    onBackPressed();
                                }
                            }
                        });
                    } else {
                        onBackPressed();
                    }
                }
                break;
            default: {
            }
        }
        // Returns false for every key, so the event is never reported as handled here, even after
        // the back handling above.
        return false;
    }
}
