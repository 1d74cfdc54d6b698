/*
 * Holds direct references to the seven child views of the row_fleet layout: an icon inside a
 * frame, name, subtitle and minimum-fare text views, a spacer and an info image. Creation follows
 * one path. An inflate overload either hands off to DataBindingUtil or inflates the layout and
 * calls bind, and bind checks the root's tag and then runs the constructor. The constructor maps
 * the views by id, marks the binding dirty and asks for a rebind. That rebind, executeBindings,
 * only clears the dirty mark, because no variables are held. Shared state is the single
 * mDirtyFlags field, guarded by the instance lock.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import ro.velverex.android.jalriria.R;

public class RowFleetBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 of the mapped array follow this order, and slot 0 holds the root layout.
        // The frame is listed before the icon, so iconFrame reads slot 1 and icon reads slot 2.
        sViewsWithIds.put(R.id.icon_frame, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.min_fare, 5);
        sViewsWithIds.put(R.id.top_space, 6);
        sViewsWithIds.put(R.id.info, 7);
    }

    @android.support.annotation.NonNull
    public final android.widget.ImageView icon;

    @android.support.annotation.NonNull
    public final android.widget.FrameLayout iconFrame;

    @android.support.annotation.NonNull
    public final android.widget.ImageView info;

    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    @android.support.annotation.NonNull
    public final android.widget.TextView minFare;

    @android.support.annotation.NonNull
    public final android.widget.TextView name;

    @android.support.annotation.NonNull
    public final android.widget.TextView subtitle;

    @android.support.annotation.NonNull
    public final android.support.v4.widget.Space topSpace;

    /**
     * Every bit is set at the start, so a pending rebind is reported from construction onward.
     * After that, 1 means a rebind is due and 0 means it has run.
     */
    private long mDirtyFlags = -1;

    public RowFleetBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 8 is the root plus the seven mapped ids, and no included layouts are resolved
        // because sIncludes is null. Changing the layout's id list without changing this size and
        // the casts below would mismatch the slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[2];
        this.iconFrame = (android.widget.FrameLayout) bindings[1];
        this.info = (android.widget.ImageView) bindings[7];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Drops the marker tag from the root layout once mapping no longer needs it.
        this.rootLayout.setTag(null);
        this.minFare = (android.widget.TextView) bindings[5];
        this.name = (android.widget.TextView) bindings[3];
        this.subtitle = (android.widget.TextView) bindings[4];
        this.topSpace = (android.support.v4.widget.Space) bindings[6];
        setRootTag(root);
        // invalidate flag dirty only once we bind the data
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the library to schedule executeBindings instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Any id and value count as set, though nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is copied and zeroed under the same lock that invalidateAll uses, so neither
        // update is torn.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change triggers a rebind here, for any input.
        return false;
    }

    @android.support.annotation.NonNull
    public static RowFleetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent and passes the parent and attach choice on
        // unchanged.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowFleetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RowFleetBinding>inflate(inflater, ro.velverex.android.jalriria.R.layout.row_fleet, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RowFleetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowFleetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the row's layout params come from no container and the view is
        // not attached. bind then validates the tag.
        return bind(inflater.inflate(ro.velverex.android.jalriria.R.layout.row_fleet, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RowFleetBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowFleetBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact marker string passes. A view from another layout, or one with a null tag,
        // raises a RuntimeException that shows the tag found.
        if (!"layout/row_fleet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowFleetBinding(bindingComponent, view);
    }
}
