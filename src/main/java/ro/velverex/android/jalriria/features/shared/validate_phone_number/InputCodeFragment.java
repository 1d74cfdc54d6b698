package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.utils.UiUtils;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentInputCodeBinding;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

/**
 * Second step of phone validation: the user types the code sent by SMS to the number of the first
 * step and confirms with the keyboard's Done; "no code" hands over to the host, which opens the
 * feedback form.
 */
public class InputCodeFragment extends BaseFragment<FragmentInputCodeBinding, InputCodePresenter, InputCodeContract.FragmentListener> implements InputCodeContract.View {

    /**
     * Argument keys; newInstance writes them and onCreate and onViewCreated read them.
     */
    private static final String ARG_PHONE = "phone";
    private static final String ARG_PREFIX = "prefix";
    private ProgressDialog progressDialog;

    /**
     * The number and prefix go in the arguments, so they survive the fragment being recreated.
     */
    public static InputCodeFragment newInstance(String phone, String prefix) {
        InputCodeFragment fragment = new InputCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putString(ARG_PREFIX, prefix);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The presenter needs the number before the first validateCode. The arguments supply
            // it again when the fragment is recreated.
            getPresenter().setPhone(getArguments().getString(ARG_PHONE), getArguments().getString(ARG_PREFIX));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to an empty string when the argument is missing, so the info text still
        // formats.
        String phone = getArguments() == null ? "" : getArguments().getString(ARG_PHONE, "");
        getBinding().infoText.setText(getString(R.string.input_code_info, phone));
        getBinding().noCode.setText(R.string.input_code_no_code);
        getBinding().close.setText(R.string.close);

        // Done is the only thing that starts validation, so the keyboard must offer it.
        getBinding().input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        getBinding().input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getPresenter().validateCode();
                }
                // false lets the default Done handling close the keyboard.
                return false;
            }
        });

        getBinding().noCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onNoCodePressed();
            }
        });

        // Back to the number form, to correct the number or ask for a new code.
        getBinding().close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground, for example after the
        // host moves on.
        UiUtils.hideKeyboard(getActivity(), getBinding().input);
    }

    @Override
    public String getCode() {
        // Raw text; trimming and the empty check happen in the data repository.
        return getBinding().input.getText().toString();
    }

    @Override
    public void onCodeValidated() {
        // The validated phone is already stored when the host is told.
        getListener().onValidationComplete();
    }

    @Override
    public void onServerError(String message) {
        UiUtils.showDialogWithMessage(getContext(), message, null);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_input_code;
    }

    @Override
    public InputCodePresenter setPresenter() {
        // A new presenter for each fragment; it gets the number in onCreate.
        return new InputCodePresenter();
    }

    @Override
    public void showLoading() {
        try {
            // Showing a dialog fails when the fragment is no longer attached; that is only logged.
            progressDialog = ProgressDialog.show(getContext(), ResourceManager.string(R.string.pleaseWait),
                    ResourceManager.string(R.string.validation_code_loading), true, false);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    @Override
    public void hideLoading() {
        // Null when showLoading never ran or failed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * This screen has no empty state.
     */
    @Override
    public void showEmptyState() {

    }
}
