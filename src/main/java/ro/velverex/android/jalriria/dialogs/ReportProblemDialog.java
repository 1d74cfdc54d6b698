package ro.velverex.android.jalriria.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalriria.sdk.utils.UiUtils;

import net.zenvevik.android.net.webrequest.WebRequest;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.CleverApi;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.widgets.CustomMessageWidget;

/**
 * Bottom sheet where the user describes a problem with one order; sending posts the text with the
 * order id and the account email as a problem report.
 */
public class ReportProblemDialog extends BottomSheetDialog {

    /**
     * Kept for the tap on the dismiss view, which closes the sheet only when it is cancelable;
     * back and outside taps follow setCancelable.
     */
    private final boolean cancelable;
    private final String orderId;
    private CustomMessageWidget customMessageWidget;

    /**
     * @param cancelable whether back and taps outside the message close the sheet
     * @param orderId    server id of the order the report is about
     */
    public ReportProblemDialog(@NonNull Context context, boolean cancelable, String orderId) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.report_problem_dialog);
        // Resize mode keeps the message input above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCancelable(cancelable);
        this.cancelable = cancelable;
        this.orderId = orderId;
    }

    /**
     * Runs from onCreate, after the constructor has set the content view, so every findViewById
     * here finds its view.
     */
    private void prepareViews() {
        findViewById(R.id.dismissView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    UiUtils.hideKeyboard(getContext(), getCurrentFocus());
                    dismiss();
                }
            }
        });

        customMessageWidget = (CustomMessageWidget) findViewById(R.id.customMessageView);
        // Send stays disabled until the text has two characters.
        customMessageWidget.prepareForReport();
        customMessageWidget.setOnButtonsPressedListener(new CustomMessageWidget.OnButtonsPressedListener() {
            @Override
            public void cancelPressed() {
                // Cancel closes the sheet even when it is not cancelable.
                dismiss();
            }

            @Override
            public void sendPressed(String message) {
                UiUtils.hideKeyboard(getContext(), getCurrentFocus());
                sendReport(message);
            }
        });
    }

    /**
     * The sheet closes only once the report is accepted; on an error it stays open with the text,
     * so the user can send again.
     */
    private void sendReport(String message) {
        // Taken once and final, because the callbacks use it after the sheet may already be
        // dismissed.
        final Context context = getContext();
        CleverApi.reportAProblem(context, String.valueOf(DataManager.getAppParams().getCompanyID()), orderId,
                DataRepository.getInstance().email, message, new WebRequest.WebRequestListener() {
                    @Override
                    public void onError(WebRequest.Response.Status status, WebRequest.Response response) {
                        // The sheet stays open with the typed text, so sending again needs no
                        // retyping.
                        UiUtils.showDialogWithMessage(context, context.getString(R.string.feedback_error_sent), null);
                    }

                    @Override
                    public void onRequestSuccessful(WebRequest.Response response) {
                        // The sheet closes before the success message opens, so the message is not
                        // left under the sheet.
                        dismiss();
                        UiUtils.showDialogWithMessage(context, context.getString(R.string.feedback_success_sent), null);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareViews();

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // BottomSheetDialog puts the layout inside this frame; expanding it shows the
                // whole form at once, and the transparent background lets the layout's own shape
                // show.
                FrameLayout bottomSheet = (FrameLayout) findViewById(android.support.design.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.setBackgroundResource(R.color.transparent);
                // Focus and keyboard are requested on show, once the window is visible, so the
                // keyboard opens on the message field.
                customMessageWidget.requestFocus();
                UiUtils.showKeyboard(getContext(), customMessageWidget);
            }
        });
    }
}
