/*
 * Phone number input built from a country prefix label, a flag image and a number field, inflated
 * into this ConstraintLayout. It implements the View side of PhoneEditTextContract: getters read
 * what the child views currently show, and setters write into them. Callers attach their own
 * flag-click and editor-action listeners.
 */
package ro.velverex.android.jalriria.features.shared.phone_edit_text;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.EditTextPhoneBinding;

/**
 * Each constructor calls inflate, so the binding exists whichever constructor the framework or
 * code uses.
 */
public class PhoneEditText extends ConstraintLayout implements PhoneEditTextContract.View {

    private EditTextPhoneBinding binding;
    private PhoneEditTextPresenter presenter;

    public PhoneEditText(Context context) {
        super(context);
        inflate();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    public void inflate() {
        // attachToRoot is true, so the inflated layout becomes a child of this view, and binding
        // gives typed access to its children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.custom_phone_edit_text, this, true);
        presenter = new PhoneEditTextPresenter();
    }

    /**
     * Returns exactly the text shown in the country label, which setPrefixText writes.
     */
    @Override public String getPrefix() {
        return binding.country.getText().toString();
    }

    @Override public void setPrefixText(@NonNull String prefix) {
        binding.country.setText(prefix);
        // A longer or shorter prefix changes the label's width, so the view is redrawn and
        // measured again.
        binding.country.invalidate();
        binding.country.requestLayout();
    }

    @Override public void setFlagDrawable(@DrawableRes int resId) {
        binding.flag.setImageResource(resId);
    }

    @Override public String getPhoneNumber() {
        return binding.phoneEt.getText().toString();
    }

    @Override public void setPhoneNumber(@NonNull String phoneNumber) {
        binding.phoneEt.setText(phoneNumber);
    }

    /**
     * Only the number field gets this listener, so keyboard actions such as Done reach the caller
     * from there.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        binding.phoneEt.setOnEditorActionListener(editorActionListener);
    }

    /**
     * The same listener goes on both the flag and the prefix label, so tapping either one does the
     * same thing.
     */
    public void setOnFlagClickListener(View.OnClickListener onFlagClickListener) {
        binding.flag.setOnClickListener(onFlagClickListener);
        binding.country.setOnClickListener(onFlagClickListener);
    }

    /**
     * The error shows on the inner number field rather than on this container.
     */
    @Override public void setError(String error) {
        binding.phoneEt.setError(error);
    }

    /**
     * Overrides the container's clearFocus so that focus leaves the inner number field.
     */
    @Override public void clearFocus() {
        binding.phoneEt.clearFocus();
    }

    /**
     * No-op: the widget has no loading, empty or hidden-loading state to show.
     */
    @Override public void showLoading() {

    }

    @Override public void showEmptyState() {

    }

    @Override public void hideLoading() {

    }
}
