/*
 * Wraps the receipt separator layout, whose root is a single plain View with no named children, so
 * the binding exposes nothing beyond the root it keeps privately. Its factories either inflate the
 * layout or bind an inflated view. The constructor maps the one view and marks the binding dirty,
 * and the later rebind pass only clears that flag because the layout holds no variables.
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

import ro.velverex.android.jalriria.R;

public class SharedFeatureReceiptSeparatorBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no child view has an id to map; the root alone fills slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final View mboundView0;
    /**
     * Holds -1 during construction, 1 after invalidateAll, and 0 once executeBindings has run; any
     * nonzero value counts as pending.
     */
    private long mDirtyFlags;

    public SharedFeatureReceiptSeparatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Array length 1, because only the root is collected.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Clears the layout tag that bind() checked; setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static SharedFeatureReceiptSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SharedFeatureReceiptSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container before bind() checks its tag.
        return bind(inflater.inflate(R.layout.shared_feature__receipt__separator, null, false), bindingComponent);
    }

    @NonNull
    public static SharedFeatureReceiptSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SharedFeatureReceiptSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class for this layout and returns the same type,
        // which the cast relies on.
        return (SharedFeatureReceiptSeparatorBinding) DataBindingUtil.inflate(inflater, R.layout.shared_feature__receipt__separator, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SharedFeatureReceiptSeparatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SharedFeatureReceiptSeparatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted. Any other tag, or none, throws
        // a RuntimeException with that tag in its message.
        if ("layout/shared_feature__receipt__separator_0".equals(view.getTag())) {
            return new SharedFeatureReceiptSeparatorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * The flag write is locked so it cannot interleave with executeBindings resetting it;
     * requestRebind then schedules that pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing to apply, so the pass just resets the flag to 0 under the same lock.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
