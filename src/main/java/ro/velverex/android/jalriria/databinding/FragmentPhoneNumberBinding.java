/*
 * Gives the phone number screen typed access to its root LinearLayout and five child views, all
 * found once in the constructor instead of by repeated id lookups. The detached inflate overloads
 * and bind(View) reach the constructor through the tag check in bind, while the attaching inflate
 * hands the layout to DataBindingUtil. executeBindings never writes to a view, so mDirtyFlags only
 * reports whether a rebind is pending.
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

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.features.shared.disclaimer_text_view.DisclaimerTextView;
import ro.velverex.android.jalriria.features.shared.phone_edit_text.PhoneEditText;

/**
 * Binding for the fragment_phone_number layout: the phone number form with first and last name,
 * the phone edit text, the disclaimer and the continue button.
 */
public class FragmentPhoneNumberBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button continueButton;
    @NonNull
    public final DisclaimerTextView disclaimer;
    @NonNull
    public final EditText firstName;
    @NonNull
    public final EditText lastName;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final PhoneEditText phone;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending from the start;
     * invalidateAll in the constructor then sets it to 1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each child id to its slot in the array that mapBindings returns; slot 0 belongs to
        // the root, so numbering starts at 1, and continue_button at slot 5 is what the
        // constructor casts to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_name, 1);
        sViewsWithIds.put(R.id.last_name, 2);
        sViewsWithIds.put(R.id.phone, 3);
        sViewsWithIds.put(R.id.disclaimer, 4);
        sViewsWithIds.put(R.id.continue_button, 5);
    }

    public FragmentPhoneNumberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 6 is the root plus the five ids in sViewsWithIds, and each view found lands at
        // its mapped index.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.continueButton = (Button) bindings[5];
        this.disclaimer = (DisclaimerTextView) bindings[4];
        this.firstName = (EditText) bindings[1];
        this.lastName = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already read the root's layout tag, so it is cleared here; a second
        // direct bind on this same view then fails the tag check and throws.
        this.mboundView0.setTag(null);
        this.phone = (PhoneEditText) bindings[3];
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
    public static FragmentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentPhoneNumberBinding>inflate(inflater, R.layout.fragment_phone_number, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_phone_number, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPhoneNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPhoneNumberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal side means a view with no tag also fails, without a
        // NullPointerException, and the message then ends in null.
        if (!"layout/fragment_phone_number_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPhoneNumberBinding(bindingComponent, view);
    }
}
