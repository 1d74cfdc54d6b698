/*
 * Exposes methods that page JavaScript can call to navigate the hosting activity, show dialogs,
 * log out, store an order total and post an event. WebView calls these on a background thread. The
 * methods that touch views, dialogs or back navigation hop to the UI thread with runOnUiThread,
 * while those that only start activities do not. Most navigation methods act only when the host is
 * a MapActivity, and most return early when the activity is null. The constructor keeps the host
 * activity, a context and the host's launching intent, whose extras goToProfilePage forwards.
 */
package ro.velverex.android.jalriria.widgets;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import net.zenvevik.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.AddCardActivity;
import ro.velverex.android.jalriria.activities.MapActivity;
import ro.velverex.android.jalriria.activities.NewsActivity_;
import ro.velverex.android.jalriria.activities.PaymentMethodsActivity_;
import ro.velverex.android.jalriria.activities.WebViewActivity_;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.events.FreeNowStartEvent;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivity;

public class WebViewJavascriptInterface {
    /**
     * Used by logout and to build the alert dialog; WebViewSSL passes its own context here.
     */
    Context mContext;
    Activity activity;
    /**
     * Read only by goToProfilePage, which passes its extras on to the profile screen.
     */
    Intent intent;

    /**
     *
     * @param activity - activity where this class is instantiated
     * @param mContext - context which contains this javascript interface
     */
    public WebViewJavascriptInterface(Activity activity, Context mContext, Intent intent) {
        this.activity = activity;
        this.mContext = mContext;
        this.intent = intent;
    }

    @JavascriptInterface
    public void goToPaymentMethods(){
        Logger.d("goToPaymentMethods", "method called");
        if (activity == null) return;

        // Started for result with request code 5, so MapActivity gets the outcome in
        // onActivityResult under that code; goToAddCard and goToAddVoucher reuse the same code.
        if (activity instanceof MapActivity) {
            PaymentMethodsActivity_.intent(activity)
                    .startForResult(5);
        }
    }

    @JavascriptInterface
    public void goToMyAccount(){
        Logger.d("goToMyAccount", "method called");
        if (activity == null) return;

        if (activity instanceof MapActivity) {
            ProfileActivity.open(activity);
        }
    }

    @JavascriptInterface
    public void goToNews(){
        Logger.d("goToNews", "method called");
        if (activity == null) return;

        if (activity instanceof MapActivity) {
            NewsActivity_.intent(activity).start();
        }
    }

    @JavascriptInterface
    public void goToProfilePage(String profileId) {
        if (activity == null) return;

        // Unlike most go-to methods, this runs from any host activity. It tags the source as
        // WEBVIEW, then finishes the host so the back button does not return to this page.
        ProfileActivity.open(activity, ProfileActivity.SourceType.WEBVIEW, profileId, intent.getExtras());
        activity.finish();
    }

    @JavascriptInterface
    public void goToURL(String url, String title){
        Logger.d("goToURL", "method called");
        if (activity == null) return;

        if (activity instanceof MapActivity) {
            WebViewActivity_.intent(activity).extra("url", url).extra("title", title).start();
        }
    }

    /**
     * Only for pages hosted in an AddCardActivity: the host is cast without a type check and told
     * the card was added.
     */
    @JavascriptInterface
    public void goBackToPaymentMethods(){
        Logger.d("goBackToPaymentMethods", "method called");
        if (activity == null) return;

        ((AddCardActivity)activity).cardAddedSuccessfully();
    }

    @JavascriptInterface
    public void goBackWithoutTipScreen(){
        Logger.d("goBackToPaymentMethods", "method called");
        if (activity == null) return;

        // onBackPressed works on the activity's UI, so it is posted to the UI thread instead of
        // running on the JavaScript bridge thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.onBackPressed();
            }
        });
    }

    @JavascriptInterface
    public void goToAddCard() {
        Logger.d("goToAddCard", "method called");
        if (activity == null) return;

        if (activity instanceof MapActivity) {
            // Same screen and request code as goToPaymentMethods, with addCardRequestAtOnCreate
            // set to true.
            PaymentMethodsActivity_.intent(activity)
                    .extra("addCardRequestAtOnCreate", true)
                    .startForResult(5);
        }
    }

    @JavascriptInterface
    public void goToAddVoucher(String vouch) {
        Logger.d("goToAddVoucher", "method called");
        if (activity == null) return;

        if (activity instanceof MapActivity) {
            // The voucher string from the page is passed through unchanged under
            // addVoucherAtOnCreate.
            PaymentMethodsActivity_.intent(activity)
                    .extra("addVoucherAtOnCreate", vouch)
                    .startForResult(5);
        }
    }

    @JavascriptInterface
    public void goToExternalURL(String url){
        Logger.d("goBackToPaymentMethods", "method called");
        if (activity == null) return;

        // Hands the URL to whichever app handles ACTION_VIEW for it, outside this WebView, from
        // any host activity.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(browserIntent);
    }

    @JavascriptInterface
    public void closeMOTD() {
        Logger.d("closeMOTD", "method called");
        if (activity == null) return;

        if (activity instanceof MapActivity) {
            try {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ((MapActivity)activity).killMOTD();
                    }
                });
            } catch (Exception ignored) {}
        }
    }

    @JavascriptInterface
    public void logout(String msg) {
        // Logout happens before the null check, so the session is cleared even when there is no
        // activity to update.
        DataRepository.getInstance().logout(mContext);
        if (activity == null) return;

        activity.runOnUiThread(new Runnable() {
            public void run() {
                View v = activity.findViewById(R.id.loggedInZone);
                View w = activity.findViewById(R.id.notLoggedInZone);
                // The two zones are swapped only if the layout has loggedInZone; notLoggedInZone
                // is then expected to exist as well.
                if (v != null) {
                    v.setVisibility(View.GONE);
                    w.setVisibility(View.VISIBLE);
                }
                TextView warningMsg = (TextView) activity.findViewById(R.id.tvLoginMessage);
                // The message is shown only for a non-null, non-empty msg; otherwise the label
                // keeps its current text and visibility.
                if (warningMsg != null) {
                    if (msg != null && warningMsg != null && !msg.isEmpty()) {
                        warningMsg.setVisibility(View.VISIBLE);
                        warningMsg.setText(msg);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void pushPaymentData(String debit, String costTotal) {
        Logger.d("pushPaymentData_javascript", "amount=" + debit + "; total=" + costTotal);
        // Only costTotal is stored; debit is only logged. The row is chosen by serverId equal to
        // the repository's current order_id, turned into a string by the "" concatenation, so the
        // call updates whichever order is current at that moment.
        ContentValues values = new ContentValues();
        values.put("costTotal", costTotal);
        activity.getContentResolver().update(DbContract.Orders.CONTENT_URI, values,
                "serverId = ?",
                new String[]{"" + DataRepository.getInstance().order_id});
    }

    @JavascriptInterface
    public void youAreFreeNow(){
        // Posts FreeNowStartEvent on the default EventBus for any registered subscriber to handle;
        // no host activity is checked or needed.
        EventBus.getDefault().post(new FreeNowStartEvent());
    }

    @JavascriptInterface
    public void alertDialog(final String msg) {
        // The dialog is built and shown on the UI thread, using mContext rather than the activity.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(mContext)
                        .setMessage(msg)
                        .setPositiveButton(mContext.getString(R.string.dialog_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            Logger.d(e.getMessage());
                                        }
                                    }
                                })
                        .show();
            }
        });
    }

}
