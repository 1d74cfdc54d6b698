/*
 * Gives the sign-up screen typed fields for its Facebook LoginButton, four EditTexts and continue
 * Button, all under a LinearLayout root. The constructor walks the view tree once, placing each
 * view at the slot sViewsWithIds assigns and casting it, then clears the root tag, registers the
 * binding on the root and requests a rebind. No view is bound to an expression, so setVariable and
 * onFieldChange change no state, and executeBindings only resets mDirtyFlags.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.login.widget.LoginButton;

import ro.velverex.android.jalriria.R;

/**
 * Binding for the fragment_signup layout: the sign-up form with the Facebook button, the name,
 * email and password fields and the continue button.
 */
public class FragmentSignupBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button continueButton;
    @NonNull
    public final EditText email;
    @NonNull
    public final LoginButton facebookButton;
    @NonNull
    public final EditText firstName;
    @NonNull
    public final EditText lastName;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText password;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six ids map to slots 1 through 6, with facebook_button first; slot 0 is left for the
        // root.
        sViewsWithIds.put(R.id.facebook_button, 1);
        sViewsWithIds.put(R.id.first_name, 2);
        sViewsWithIds.put(R.id.last_name, 3);
        sViewsWithIds.put(R.id.email, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.continue_button, 6);
    }

    public FragmentSignupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the root plus the six mapped ids, so the highest index read below is 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.continueButton = (Button) bindings[6];
        this.email = (EditText) bindings[4];
        this.facebookButton = (LoginButton) bindings[1];
        this.firstName = (EditText) bindings[2];
        this.lastName = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag is cleared after mapBindings has used it, so from here on the root is
        // marked only by the binding that setRootTag stores.
        this.mboundView0.setTag(null);
        this.password = (EditText) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // True for -1 or 1, and false only after executeBindings has set 0.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The generic argument fixes the return type, and the cast succeeds only if
        // fragment_signup maps to this class.
        return DataBindingUtil.<FragmentSignupBinding>inflate(inflater, R.layout.fragment_signup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_signup, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_signup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSignupBinding(bindingComponent, view);
    }
}
