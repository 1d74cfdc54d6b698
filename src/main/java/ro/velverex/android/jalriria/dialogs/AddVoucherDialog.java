/*
 * Lets the user type a voucher code and activate it through PaymentApiManager. A text watcher
 * enables the Apply button only while the code has at least two characters. Pressing Apply sends
 * the code and handles the callback. If the response's "error" field is 0, the voucher is parsed
 * and added to the shared DataRepository voucher list, an AppsFlyer event is sent and the dialog
 * closes. The other listed codes, a request failure or an unreadable response show a message and
 * leave the dialog open so the user can try again.
 */
package ro.velverex.android.jalriria.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.jalriria.sdk.utils.UiUtils;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.ApiCallback;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.marketing.AppsFlyerMK;
import ro.velverex.android.jalriria.models.Voucher;
import ro.velverex.android.jalriria.utils.PaymentApiManager;

public class AddVoucherDialog extends Dialog {

    /**
     * Values of the "error" field in the activation response, matched by the switch inside
     * onSuccess.
     */
    private static final int ERROR_NONE = 0;
    private static final int ERROR_INVALID_REQUEST = 1;
    private static final int ERROR_INTERNAL = 2;
    private static final int ERROR_VOUCHER_ACTIVATED = 3;
    private static final int ERROR_NO_CARD = 4;
    private static final int ERROR_PHONE_NOT_VALID = 5;
    private static final int ERROR_FIRST_PAYMENT = 6;

    private EditText codeInput;

    private Button btnApply;

    /**
     * Uses the full-screen light theme with no title bar. SOFT_INPUT_ADJUST_RESIZE shrinks the
     * window when the keyboard opens, so the input and the Apply button stay visible. The layout
     * is set here, but the view fields are looked up only in onCreate.
     */
    public AddVoucherDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Light);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.add_voucher_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeInput = (EditText) findViewById(R.id.edtCode);
        btnApply = (Button) findViewById(R.id.btnApply);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s. With "A" typed, Apply is disabled; with
                // "AB" it is enabled. This is checked again after every edit, including text set
                // through setVoucherText.
                if (codeInput.getText().length() < 2) {
                    btnApply.setEnabled(false);
                } else {
                    btnApply.setEnabled(true);
                }
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent as typed, with no trimming or change of case.
                PaymentApiManager.activateVoucher(codeInput.getText().toString(), new ApiCallback<JsonObject>() {
                    @Override
                    public void onFailure(Error mError) {
                        // The failure details are ignored, and the user sees the same
                        // invalid-voucher message as for a rejected code.
                        UiUtils.showDialogWithMessage(getContext(), getContext().getString(R.string.voucher_invalid), null);
                    }

                    @Override
                    public void onSuccess(JsonObject mData) {
                        try {
                            // Turns the Gson object into an org.json JSONObject by serializing it
                            // again. getInt throws if "error" is missing or not a number, and that
                            // exception is handled by the catch below.
                            JSONObject responseJson = new JSONObject(mData.toString());
                            switch (responseJson.getInt("error")) {
                                case ERROR_NONE:
                                    Voucher voucher = new Voucher(responseJson.getJSONObject("voucher"));
                                    // When the list is empty, the voucher being added is marked as
                                    // the default. Vouchers added later leave the default flag
                                    // unchanged.
                                    if (DataRepository.getInstance().vouchers.size() == 0) {
                                        voucher.setDefault(true);
                                    }
                                    DataRepository.getInstance().vouchers.add(voucher);
                                    AppsFlyerMK.sendEvent(getContext(), "add_voucher_done");
                                    dismiss();
                                    break;
                                // Each rejection code from 1 to 6 shows the same invalid-voucher
                                // message and leaves the dialog open with the code still entered.
                                case ERROR_INVALID_REQUEST:
                                    UiUtils.showDialogWithMessage(getContext(), getContext().getString(R.string.voucher_invalid), null);
                                    break;
                                case ERROR_INTERNAL:
                                    UiUtils.showDialogWithMessage(getContext(), getContext().getString(R.string.voucher_invalid), null);
                                    break;
                                case ERROR_VOUCHER_ACTIVATED:
                                    UiUtils.showDialogWithMessage(getContext(), getContext().getString(R.string.voucher_invalid), null);
                                    break;
                                case ERROR_NO_CARD:
                                    UiUtils.showDialogWithMessage(getContext(), getContext().getString(R.string.voucher_invalid), null);
                                    break;
                                case ERROR_PHONE_NOT_VALID:
                                    UiUtils.showDialogWithMessage(getContext(), getContext().getString(R.string.voucher_invalid), null);
                                    break;
                                case ERROR_FIRST_PAYMENT:
                                    UiUtils.showDialogWithMessage(getContext(), getContext().getString(R.string.voucher_invalid), null);
                                    break;
                            }
                        } catch (Exception e) {
                            // Any exception in the block above shows the JSON error message
                            // instead of the invalid-voucher one. This includes a missing "error"
                            // field and a missing "voucher" object on success.
                            UiUtils.showDialogWithMessage(getContext(), getContext().getString(R.string.voucher_json_error), null);

                        }
                    }
                });
            }
        });
    }

    /**
     * Fills the code field, for example to prefill a code. It works only after onCreate has run,
     * which happens on the first show; called before that, it does nothing.
     */
    public void setVoucherText(String text) {
        if(codeInput != null) {
            codeInput.setText(text);
        }
    }
}
