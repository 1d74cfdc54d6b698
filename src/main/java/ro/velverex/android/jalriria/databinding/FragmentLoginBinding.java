/*
 * Holds the view references for the fragment_login layout. That layout has a LoginButton, a
 * DisclaimerTextView, an "or" image and label, email and password TextInputLayouts with their
 * EditTexts, and login, reset-password and create-account controls, plus a separator and a
 * ProgressBar. The static inflate overloads either create the binding through DataBindingUtil or
 * inflate the layout and pass the view to bind, which checks its tag. The constructor walks the
 * tree once with mapBindings and casts each array slot into a field. With no layout variables,
 * invalidateAll and executeBindings only toggle mDirtyFlags under the instance lock.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.features.shared.disclaimer_text_view.DisclaimerTextView;

public class FragmentLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is mapped to a slot from 1 to 13, and the constructor reads those slots back.
        // For example, R.id.edit_text_password is put at 8 and read as bindings[8]. Slot 0 is the
        // root. Changing a number here without changing the matching index in the constructor
        // would put the wrong view in a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.facebook, 1);
        sViewsWithIds.put(R.id.disclaimer, 2);
        sViewsWithIds.put(R.id.image_or, 3);
        sViewsWithIds.put(R.id.label_or, 4);
        sViewsWithIds.put(R.id.input_email, 5);
        sViewsWithIds.put(R.id.edit_text_email, 6);
        sViewsWithIds.put(R.id.input_password, 7);
        sViewsWithIds.put(R.id.edit_text_password, 8);
        sViewsWithIds.put(R.id.login, 9);
        sViewsWithIds.put(R.id.reset_password, 10);
        sViewsWithIds.put(R.id.bottom_separator, 11);
        sViewsWithIds.put(R.id.create_account, 12);
        sViewsWithIds.put(R.id.progress, 13);
    }
    
    @NonNull
    public final View bottomSeparator;
    
    @NonNull
    public final TextView createAccount;
    
    /**
     * The app's own text view for the disclaimer, filled from slot 2.
     */
    @NonNull
    public final DisclaimerTextView disclaimer;
    
    @NonNull
    public final EditText editTextEmail;
    
    @NonNull
    public final EditText editTextPassword;
    
    @NonNull
    public final LoginButton facebook;
    
    @NonNull
    public final ImageView imageOr;
    
    /**
     * The email TextInputLayout comes from slot 5 and the EditText under R.id.edit_text_email from
     * slot 6. They are two separate entries in the table.
     */
    @NonNull
    public final TextInputLayout inputEmail;
    
    @NonNull
    public final TextInputLayout inputPassword;
    
    @NonNull
    public final TextView labelOr;
    
    @NonNull
    public final Button login;
    
    @NonNull
    public final ProgressBar progress;
    
    @NonNull
    public final TextView resetPassword;
    
    /**
     * -1L means dirty from construction until executeBindings resets it.
     */
    private long mDirtyFlags = -1L;
    
    @NonNull
    private final ConstraintLayout mboundView0;
    
    
    public FragmentLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 0, is the number of observable fields, matching the empty switch in
        // onFieldChange.
        super(bindingComponent, root, 0);
        // 14 is the length of the array: slot 0 for the root plus thirteen ids. A table entry with
        // a slot of 14 or more would fall outside it.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bottomSeparator = ((View) bindings[11] );
        this.createAccount = ((TextView) bindings[12] );
        this.disclaimer = ((DisclaimerTextView) bindings[2] );
        this.editTextEmail = ((EditText) bindings[6] );
        this.editTextPassword = ((EditText) bindings[8] );
        // The view under R.id.facebook must be a LoginButton, or this cast throws when the binding
        // is constructed.
        this.facebook = ((LoginButton) bindings[1] );
        this.imageOr = ((ImageView) bindings[3] );
        this.inputEmail = ((TextInputLayout) bindings[5] );
        this.inputPassword = ((TextInputLayout) bindings[7] );
        this.labelOr = ((TextView) bindings[4] );
        this.login = ((Button) bindings[9] );
        this.mboundView0 = ((ConstraintLayout) bindings[0] );
        // Clears the tag on the slot-0 view, the same tag that bind compares against.
        this.mboundView0.setTag(null);
        this.progress = ((ProgressBar) bindings[13] );
        this.resetPassword = ((TextView) bindings[10] );
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and then asks for a rebind outside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id and value without keeping either.
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No local field ids exist, so the switch never matches and false is returned.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and zeroes the flags in one locked step, so hasPendingBindings turns false
            // afterwards. No view values are set here.
            mDirtyFlags = 0;
        }
    }
    
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Creation goes through DataBindingUtil.inflate, and the result is cast to this class.
        return (FragmentLoginBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then routes the view through bind so
        // the tag is checked.
        return bind(inflater.inflate(R.layout.fragment_login, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Both a null tag and a tag from another layout fail this check and throw before the
        // constructor runs.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }
}
