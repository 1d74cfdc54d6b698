/*
 * Shows the phone form with first name, last name and a phone field with a country flag, and
 * forwards user actions to ValidatePhonePresenter. That presenter reads the fields back through
 * the getters and reports through the View callbacks. A separate PhoneEditTextPresenter drives the
 * phone field: it is attached in onViewCreated and onResume, detached in onPause, and re-attached
 * in onActivityResult. Choosing a flag runs FlagListActivity_ for a result. The continue button or
 * the keyboard's done action starts validation, and server outcomes go to the host activity or to
 * a dialog.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.utils.UiUtils;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.FlagListActivity_;
import ro.velverex.android.jalriria.databinding.FragmentPhoneNumberBinding;
import ro.velverex.android.jalriria.features.shared.disclaimer_text_view.DisclaimerContract;
import ro.velverex.android.jalriria.features.shared.phone_edit_text.PhoneEditTextPresenter;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class ValidatePhoneFragment extends BaseFragment<FragmentPhoneNumberBinding, ValidatePhonePresenter, ValidatePhoneContract.FragmentListener> implements ValidatePhoneContract.View {

    /**
     * ARG_FLAG_PREFIX and ARG_FLAG_RESOURCE below are the extra keys read from the flag list's
     * result.
     */
    public static final String ARG_TYPE = "type";
    private static final String ARG_FLAG_PREFIX = "flag_prefix";
    private static final String ARG_FLAG_RESOURCE = "flag_resource";
    private static final String HREF_POLICY = "policy";
    private static final String HREF_TERMS = "tc";
    /**
     * Request code for the flag list, matched in onActivityResult.
     */
    private static final int FLAG_CODE = 3;
    private ProgressDialog progressDialog;
    private PhoneEditTextPresenter phoneEditTextPresenter = new PhoneEditTextPresenter();

    public static ValidatePhoneFragment newInstance() {
        ValidatePhoneFragment fragment = new ValidatePhoneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFirstName() {
        return getBinding().firstName.getText().toString();
    }

    @Override
    public String getFullPhoneNumber() {
        // Read from the phone field's presenter rather than the binding; the presenter passes it
        // through PhoneUtility.cleanNumber before comparing or sending it.
        return phoneEditTextPresenter.getFullPhoneNumber();
    }

    @Override
    public String getLastName() {
        return getBinding().lastName.getText().toString();
    }

    @Override
    public String getPhoneNumber() {
        return getBinding().phone.getPhoneNumber();
    }

    @Override
    public String getPrefix() {
        return getBinding().phone.getPrefix();
    }

    @Override
    public void hideLoading() {
        // Relies on showLoading having created the dialog; the presenter calls this only after
        // onLoading has triggered showLoading.
        progressDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are delivered before onResume, while onPause's detach is still in
        // effect, so the phone view is re-attached here before updateFlagData uses it.
        phoneEditTextPresenter.attachView(getBinding().phone);

        // -1 is Activity.RESULT_OK; a cancelled pick leaves the flag as it was.
        if (resultCode != -1) return;
        switch (requestCode) {
            case FLAG_CODE:
                String prefix = data.getExtras().getString(ARG_FLAG_PREFIX);
                int flagResource = data.getExtras().getInt(ARG_FLAG_RESOURCE);
                phoneEditTextPresenter.updateFlagData(prefix, flagResource);
                break;
        }
    }

    @Override
    public void onDataAlreadyValidated() {
        // The dialog's button closes the whole host activity, because the number is already
        // validated.
        UiUtils.showDialogWithMessage(getContext(), getString(R.string.validation_code_success), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the attach in onResume. The disclaimer is detached as well, and focus is
        // cleared so no field keeps the keyboard while paused.
        phoneEditTextPresenter.detachView();
        UiUtils.hideKeyboard(getActivity(), getBinding().phone);
        getBinding().disclaimer.detach();

        getBinding().phone.clearFocus();
        getBinding().firstName.clearFocus();
        getBinding().lastName.clearFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        phoneEditTextPresenter.attachView(getBinding().phone);
    }

    @Override
    public void onServerError(String message) {
        UiUtils.showDialogWithMessage(getContext(), message, null);
    }

    @Override
    public void onValidationComplete(String phone, String prefix) {
        getListener().onCodeRequestSuccess(phone, prefix);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the first and last name from the cached model; the phone field's data comes from
        // its own presenter below.
        getPresenter().getModel();

        getBinding().disclaimer.setComponentListener(new DisclaimerContract.ComponentListener() {
            @Override
            public void onPrivacyClicked() {
                getListener().onPolicyPressed();
            }

            @Override
            public void onTermsClicked() {
                getListener().onTermsPressed();
            }
        });
        phoneEditTextPresenter.attachView(getBinding().phone);
        // After attaching, these calls fill the phone field's flag list, number and prefix through
        // its presenter.
        phoneEditTextPresenter.getFlagNumbers();
        phoneEditTextPresenter.getPhoneNumber();
        phoneEditTextPresenter.getPrefix();

        getBinding().phone.setOnFlagClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlagListActivity_.intent(ValidatePhoneFragment.this).startForResult(FLAG_CODE);
            }
        });

        getBinding().continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().validateData();
            }
        });

        // The keyboard's done action validates just like the continue button. Returning false
        // leaves the action unconsumed, so the default handling still runs.
        getBinding().phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getPresenter().validateData();
                }

                return false;
            }
        });
    }

    @Override
    public void setError(@NonNull ValidatePhoneModel.ErrorTypes type) {
        // Each error type marks its own field; validateData can call this up to three times in one
        // pass.
        switch (type) {
            case FIRST_NAME:
                getBinding().firstName.setError(getString(R.string.new_user_first_name_error));
                break;
            case LAST_NAME:
                getBinding().lastName.setError(getString(R.string.new_user_last_name_error));
                break;
            case PHONE_NUMBER:
                getBinding().phone.setError(getString(R.string.new_user_phone_error));
                break;
        }
    }

    @Override
    public void setFirstName(String firstName) {
        getBinding().firstName.setText(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        getBinding().lastName.setText(lastName);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_phone_number;
    }

    @Override
    public ValidatePhonePresenter setPresenter() {
        return new ValidatePhonePresenter();
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showLoading() {
        try {
            // Shows an indeterminate, non-cancelable dialog. Any exception is only logged, which
            // leaves progressDialog unchanged.
            progressDialog = ProgressDialog.show(getContext(), ResourceManager.string(R.string.pleaseWait), "", true, false);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }
}
