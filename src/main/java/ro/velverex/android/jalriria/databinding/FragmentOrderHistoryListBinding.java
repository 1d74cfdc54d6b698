/*
 * Binds the fragment_order_history_list layout, exposing the RecyclerView at slot 1 and the
 * ProgressBar at slot 2 inside a root FrameLayout. inflate either lets DataBindingUtil build the
 * binding or inflates detached and calls bind, which checks the root's layout tag before the
 * constructor maps the three slots. With no variables, setVariable, onFieldChange and
 * executeBindings carry no data; only mDirtyFlags changes, set by invalidateAll and cleared by
 * executeBindings.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ro.velverex.android.jalriria.R;

/**
 * Binding for the fragment_order_history_list layout: the order history list and its progress bar.
 */
public class FragmentOrderHistoryListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Assigns list slot 1 and progress slot 2; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ProgressBar progress;
    /**
     * Initialised with all bits set, so hasPendingBindings is true before any rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.progress, 2);
    }

    public FragmentOrderHistoryListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots; each cast below must match the view class the layout uses for that id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.list = (RecyclerView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removing the layout tag means bind on this same root would now throw; setRootTag then
        // ties the binding to the root.
        this.mboundView0.setTag(null);
        this.progress = (ProgressBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 means rebind everything; it remains until executeBindings clears it.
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
        // The layout has no variables, so the id and value are dropped and true comes back.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (0 was given to the base class), so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, so hasPendingBindings turns false; neither the list nor the
        // progress bar is touched.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentOrderHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflation with the given parent and attach flag and returns
        // the binding.
        return DataBindingUtil.<FragmentOrderHistoryListBinding>inflate(inflater, R.layout.fragment_order_history_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOrderHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attaching; bind then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_order_history_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderHistoryListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderHistoryListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is layout/fragment_order_history_list_0; a null tag or one from another
        // layout throws a RuntimeException with that tag in its message.
        if (!"layout/fragment_order_history_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderHistoryListBinding(bindingComponent, view);
    }
}
