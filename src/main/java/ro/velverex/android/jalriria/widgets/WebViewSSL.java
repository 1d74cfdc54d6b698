/*
 * A WebView whose constructors all install WebViewClientSSL, so the error page and the tel:, sms:
 * and mailto: handling apply whether the view is created in code or inflated from XML.
 * addAndroidJavascriptInterface exposes WebViewJavascriptInterface to page JavaScript as the
 * global object "Android". currentUrl is only what callers set; the view never updates it.
 */
package ro.velverex.android.jalriria.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewSSL extends WebView {
    private Context context;
    private String currentUrl;

    public WebViewSSL(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WebViewSSL(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WebViewSSL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init(){
        WebViewClientSSL webClient = new WebViewClientSSL(context);

        setWebViewClient(webClient);
    }

    /**
     * WebView injects the object only into pages loaded after this call, so call it before loading
     * the URL.
     */
    public void addAndroidJavascriptInterface(Activity activity, Intent intent){
        WebViewJavascriptInterface javascriptInterface = new WebViewJavascriptInterface(activity, context, intent);
        addJavascriptInterface(javascriptInterface, "Android");
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public WebViewSSL setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
        return this;
    }
}
