/*
 * Holds typed references to the flag image, the country text and the phone EditText of the
 * custom_phone_edit_text layout. The class name differs from the layout name, and the inflate and
 * bind methods all resolve to custom_phone_edit_text. Those methods inflate the layout or check
 * the tag on an existing view, and then run the constructor, which maps the tree and requests a
 * first rebind. The layout has no variables, so the dirty flags that invalidateAll sets and
 * executeBindings clears are the only state.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

/**
 * Binding for the custom_phone_edit_text layout: the phone edit text with the country flag, the
 * prefix and the number field.
 */
public class EditTextPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Gives flag, country and phone_et the slots 1 to 3; slot 0 belongs to the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView country;
    @NonNull
    public final ImageView flag;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText phoneEt;
    /**
     * Every bit set initially, so pending bindings are reported before the first rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flag, 1);
        sViewsWithIds.put(R.id.country, 2);
        sViewsWithIds.put(R.id.phone_et, 3);
    }

    public EditTextPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three ids. Changing a view's class in the layout requires
        // changing the matching cast below, or construction throws a ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.country = (TextView) bindings[2];
        this.flag = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag checked by bind, so binding the same root again throws;
        // setRootTag then hangs this binding on the root.
        this.mboundView0.setTag(null);
        this.phoneEt = (EditText) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 marks a full rebind, pending until executeBindings zeroes it.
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
        // With no variables in the layout, the id and value are ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 was passed to the base constructor), so there is nothing to
        // mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags only, so hasPendingBindings becomes false; the views are left as they
        // are.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static EditTextPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EditTextPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates custom_phone_edit_text with the given parent and attach flag
        // and creates this binding.
        return DataBindingUtil.<EditTextPhoneBinding>inflate(inflater, R.layout.custom_phone_edit_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EditTextPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EditTextPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attaching; the inflated view then passes through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.custom_phone_edit_text, null, false), bindingComponent);
    }

    @NonNull
    public static EditTextPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EditTextPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must read layout/custom_phone_edit_text_0; a view from another layout or one
        // without a tag throws a RuntimeException quoting the tag.
        if (!"layout/custom_phone_edit_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditTextPhoneBinding(bindingComponent, view);
    }
}
