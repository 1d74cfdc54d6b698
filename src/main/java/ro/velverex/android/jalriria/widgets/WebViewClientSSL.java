/*
 * Swaps any failed page load for a locally built HTML error page, and sends tel:, sms: and mailto:
 * links to other apps through intents instead of loading them in the WebView. The constructor
 * builds the error markup once from a string resource, and both error callbacks reuse it.
 * shouldOverrideUrlLoading returns true for the three handled schemes and false for everything
 * else, so the WebView loads other URLs itself.
 */
package ro.velverex.android.jalriria.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.R;

public class WebViewClientSSL extends WebViewClient {
    private Context context;

    /**
     * Built once in the constructor, so the message comes from the resources of the context passed
     * at construction.
     */
    private String errorHtml;

    public WebViewClientSSL(Context context) {
        this.context = context;
        errorHtml = "<html>"
                + "<head><title>Error</title>"
                + "<meta http-equiv=\"Content-type\" content=\"text/html; charset=UTF-8\"/>"
                + "</head>"
                + "<body>"
                + "<h3>" + context.getResources().getString(R.string.webviewErrorMessage) + "</h3>"
                + "</body>" + "</html>";
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        return isConnected;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.d("webViewClientSSLError", "errorCode=" + errorCode + "; failingUrl=" + failingUrl + "; description=" + description);
        // Stops the failing load first, then replaces the content with the error markup; with a
        // null base URL the page has nothing to resolve relative links against.
        view.stopLoading();
        view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
    }

    // On SSL errors the page is replaced with the error page instead of proceeding
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: links open the dialer with the number filled in rather than placing a call. If no
        // app can handle ACTION_DIAL, an alert shows the number instead, and true is still
        // returned so the WebView never tries to load the tel: URL.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            } else {
                new AlertDialog.Builder(context).setMessage(context.getString(R.string.navigationCallError) + ": " + url)
                        .setPositiveButton(context.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Logger.d(e.getMessage());
                                }
                            }
                        }).show();

                return true;
            }
        } else if (url.startsWith("sms:")) {
            String num = "";
            String sms_body = "";
            Uri u = Uri.parse(url);
            if (u.isOpaque()) u = Uri.parse("sms://" + url.substring(4));
            sms_body = u.getQueryParameter("body");
            if (sms_body == null) sms_body = "";
            num = u.getHost();
            if (num == null) num = "";
            Logger.d("shouldOverrideUrlLoading", "number=" + num + "; body=" + sms_body + "; sms url: " + url);

            // The number and body are repacked as an smsto: URI plus the sms_body extra. A missing
            // number gives "smsto:" and a missing body gives an empty extra.
            u = Uri.parse("smsto:" + num);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, u);
            smsIntent.putExtra("sms_body", sms_body);
            // A failed launch is only logged, and true is still returned below, so the sms: URL is
            // never loaded in the page.
            try {
                context.startActivity(smsIntent);
                return true;
            } catch (Exception ex) {
                Logger.d(ex.getMessage());
            }
            return true;
        } else if (url.startsWith("mailto:")) {
            // MailTo.parse splits the address and its query headers. To and cc each go in as a
            // one-element array, and a missing cc becomes an empty array. The message/rfc822 type
            // plus createChooser lets the user pick an email app.
            MailTo mt = MailTo.parse(url);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL   , new String[] { mt.getTo() });
            i.putExtra(Intent.EXTRA_TEXT    , mt.getBody());
            i.putExtra(Intent.EXTRA_SUBJECT , mt.getSubject());
            i.putExtra(Intent.EXTRA_CC      , mt.getCc() == null ? new String[0] : new String[] { mt.getCc() });
            i.setType("message/rfc822");
            try {
                context.startActivity(Intent.createChooser(i, "Send Email Using: "));
                return true;
            } catch (Exception ex) {
                Logger.d(ex.getMessage());
            }
            return true;
        }
        // Any other scheme, including http and https, is left for the WebView to load normally.
        return false;
    }
}
