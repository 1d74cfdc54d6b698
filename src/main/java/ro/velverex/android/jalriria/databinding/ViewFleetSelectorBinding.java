/*
 * Wraps the fleet selector layout, exposing a RecyclerView and a ShimmerFrameLayout while keeping
 * the root RelativeLayout and one LinearLayout private. Two of the views are found by id and the
 * LinearLayout by the tag it carries, all collected into one array by mapBindings. The static
 * factories inflate or bind the layout and finish in the constructor, which marks the binding
 * dirty. Since there are no variables, the later rebind only clears that flag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import ro.velverex.android.jalriria.R;

public class ViewFleetSelectorBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only shimmer and list have mapped ids, at slots 2 and 3. Slot 0 is the root and slot 1 is
     * filled without an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Filled from slot 1, which no id in sViewsWithIds covers, so mapBindings must pick it up from
     * a tag set on the view in the layout.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final ShimmerFrameLayout shimmer;
    /**
     * Nonzero while a rebind is pending. It is set to -1 during construction, then 1, and 0 after
     * executeBindings.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shimmer, 2);
        sViewsWithIds.put(R.id.list, 3);
    }

    public ViewFleetSelectorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Length 4 covers the root, the tagged LinearLayout and the two id slots.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.list = (RecyclerView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Like the root's tag, this one is cleared once mapping has found the view.
        this.mboundView1.setTag(null);
        this.shimmer = (ShimmerFrameLayout) bindings[2];
        setRootTag(root);
        // Schedules the first rebind; hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static ViewFleetSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewFleetSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment, so bind() receives the freshly inflated root with its
        // layout tag intact.
        return bind(inflater.inflate(R.layout.view_fleet_selector, null, false), bindingComponent);
    }

    @NonNull
    public static ViewFleetSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewFleetSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the binding is returned whether or not the view is
        // attached to root.
        return (ViewFleetSelectorBinding) DataBindingUtil.inflate(inflater, R.layout.view_fleet_selector, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewFleetSelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewFleetSelectorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root tag passes. Any other or null tag ends in a RuntimeException
        // that quotes the tag.
        if ("layout/view_fleet_selector_0".equals(view.getTag())) {
            return new ViewFleetSelectorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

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
     * Just resets the flag under the lock, since the layout binds no expressions.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
