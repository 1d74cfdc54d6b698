/*
 * Binds the activity_fragment_simple layout: a private ConstraintLayout root holding two
 * FrameLayouts, exposed as actionBar and fragmentContainer. The static methods check or inflate
 * the tagged root, then the constructor maps three slots and casts them. With no variables or
 * observables, the dirty flag goes from set by invalidateAll to cleared by executeBindings and
 * drives nothing else.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ro.velverex.android.jalriria.R;

public class ActivityFragmentSimpleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds two entries, action_bar in slot 1 and fragment_container in slot 2. The root takes
     * slot 0 through its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout actionBar;
    @NonNull
    public final FrameLayout fragmentContainer;
    /**
     * The root is not exposed as a field. Callers use getRoot instead.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Initially all bits are set. The constructor's invalidateAll replaces this with 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityFragmentSimpleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are three slots, the root and two ids. A count lower than the highest slot plus
        // one would leave a view unmapped.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionBar = (FrameLayout) bindings[1];
        this.fragmentContainer = (FrameLayout) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag once mapBindings has used it to find slot 0.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so DataBindingUtil can return it for that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityFragmentSimpleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFragmentSimpleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws if the tag is anything other than the activity_fragment_simple root tag,
        // including null. Binding another layout this way fails at once instead of casting views
        // wrongly.
        if (!"layout/activity_fragment_simple_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityFragmentSimpleBinding(bindingComponent, view);
        }
    }

    @NonNull
    public static ActivityFragmentSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFragmentSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent leaves the root without LayoutParams from its XML until it is
        // attached somewhere.
        return bind(inflater.inflate(R.layout.activity_fragment_simple, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFragmentSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding from the layout id, and this cast assumes it is this
        // class.
        return (ActivityFragmentSimpleBinding) DataBindingUtil.inflate(inflater, R.layout.activity_fragment_simple, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFragmentSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit marks the single pending rebind.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings runs.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Drops the value and returns true whatever the id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this returns false.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing the flags ends the pending state that hasPendingBindings reports. No views
            // are updated.
            this.mDirtyFlags = 0L;
        }
    }
}
