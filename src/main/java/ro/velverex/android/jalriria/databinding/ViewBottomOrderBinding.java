/*
 * Wraps the bottom order layout, a root ConstraintLayout whose four children (two TextViews, an
 * ImageView and a nested ConstraintLayout) are exposed as typed fields for callers to configure.
 * Static inflate and bind factories lead to the constructor, which collects the views by id,
 * detaches the root's layout tag, stores the binding on the root and schedules a rebind. Because
 * the layout declares no variables or expressions, that rebind only clears the dirty flag.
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
import android.widget.ImageView;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class ViewBottomOrderBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives each child id its slot: campaign_banner 1, label_where 2, enter_destination_container
     * 3, circle 4. Slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView campaignBanner;
    @NonNull
    public final ImageView circle;
    @NonNull
    public final ConstraintLayout enterDestinationContainer;
    @NonNull
    public final TextView labelWhere;
    /**
     * Kept private because callers reach the root through the binding's root view.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Nonzero means a rebind is pending. It starts at -1 in the constructor and becomes 1 through
     * invalidateAll.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.campaign_banner, 1);
        sViewsWithIds.put(R.id.label_where, 2);
        sViewsWithIds.put(R.id.enter_destination_container, 3);
        sViewsWithIds.put(R.id.circle, 4);
    }

    public ViewBottomOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Length 5 matches the root plus the four mapped ids. Asking for fewer would leave a
        // mapped view with no slot.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.campaignBanner = (TextView) bindings[1];
        this.circle = (ImageView) bindings[4];
        this.enterDestinationContainer = (ConstraintLayout) bindings[3];
        this.labelWhere = (TextView) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag checked by bind() now that mapping is done; setRootTag then ties
        // this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind, so hasPendingBindings returns true until executeBindings
        // runs.
        invalidateAll();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static ViewBottomOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewBottomOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then passed to bind(), which accepts it
        // through the layout tag on its root.
        return bind(inflater.inflate(R.layout.view_bottom_order, null, false), bindingComponent);
    }

    @NonNull
    public static ViewBottomOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewBottomOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Used when a parent is known. DataBindingUtil returns this layout's binding type, so the
        // cast holds.
        return (ViewBottomOrderBinding) DataBindingUtil.inflate(inflater, R.layout.view_bottom_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewBottomOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewBottomOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Matches the exact root tag of this layout. A null or foreign tag throws a
        // RuntimeException quoting it.
        if ("layout/view_bottom_order_0".equals(view.getTag())) {
            return new ViewBottomOrderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use.
     */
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
     * Only resets the flag under the lock; there are no bound values to push into the views.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
