/*
 * Holds typed references to the five text views of the road-trip panel, looked up once from the
 * inflated layout. The static bind and inflate methods all reach the constructor, which maps views
 * into slots, records the binding on the root and schedules a rebind. With no variables in the
 * layout, rebinding only resets the dirty flags.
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
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class ViewRoadTripBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * View id to slot table for mapBindings; slot 0 is the root, so five views need an array of 6.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final TextView carModel;
    @NonNull
    public final TextView labelCarLicense;
    @NonNull
    public final TextView labelCarModel;
    @NonNull
    public final TextView licensePlate;
    /**
     * Lock-guarded pending flag; 1 means a full rebind is pending and 0 means none.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView title;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots must stay in step with the constructor's casts, e.g. R.id.license_plate sits in
        // slot 2 and becomes licensePlate.
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.license_plate, 2);
        viewsWithIds.put(R.id.car_model, 3);
        viewsWithIds.put(R.id.label_car_license, 4);
        viewsWithIds.put(R.id.label_car_model, 5);
    }

    public ViewRoadTripBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // No observable fields are tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The 6 is the root slot plus the five ids in viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, ViewRoadTripBinding.includes, ViewRoadTripBinding.viewsWithIds);
        this.carModel = (TextView)bindings[3];
        this.labelCarLicense = (TextView)bindings[4];
        this.labelCarModel = (TextView)bindings[5];
        this.licensePlate = (TextView)bindings[2];
        this.mboundView0 = (ConstraintLayout)bindings[0];
        // Removes the layout tag checked by bind, so binding this view a second time throws.
        this.mboundView0.setTag((Object)null);
        this.title = (TextView)bindings[1];
        // Records this binding on the root so it can be looked up from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ViewRoadTripBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRoadTripBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Only a view inflated from the road-trip layout carries this tag; anything else,
        // including an untagged view, throws with the actual tag in the message.
        if ("layout/view_road_trip_0".equals(view.getTag())) {
            return new ViewRoadTripBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ViewRoadTripBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRoadTripBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // No parent and no attaching; the view then passes through bind for the tag check.
        return bind(layoutInflater.inflate(R.layout.view_road_trip, (ViewGroup)null, false), dataBindingComponent);
    }

    @NonNull
    public static ViewRoadTripBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRoadTripBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // Lets DataBindingUtil inflate into viewGroup, attaching when b is true; the cast expects
        // the binding registered for this layout.
        return (ViewRoadTripBinding)DataBindingUtil.<ViewDataBinding>inflate(layoutInflater, R.layout.view_road_trip, viewGroup, b, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending flag; nothing else runs because there are no expressions to
            // apply.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while any flag bit remains, such as between construction and the first
            // rebind.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // With no observed fields, changes never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
}
