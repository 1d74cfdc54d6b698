/*
 * Holds typed references to the twenty views of the order-details trip card, looked up once when
 * the binding is built so callers reach them as fields. Every static bind and inflate path ends in
 * the constructor. The constructor resolves views through the viewsWithIds slot table, records the
 * binding on the root and schedules a rebind. The layout declares no variables or observable
 * fields, so executeBindings only clears the dirty flags and never writes to a view.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import ro.velverex.android.jalriria.R;

public class ViewOrderDetailsTripBinding extends ViewDataBinding {
    /**
     * Stays null because the layout includes no other layouts, so mapBindings resolves only views
     * declared here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is the root, so
     * slots run 1 to 20 and the array needs 21 entries.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final View addressLineLeft;
    @NonNull
    public final TextView destinationAddress;
    @NonNull
    public final ImageView destinationBullet;
    @NonNull
    public final TextView destinationTime;
    @NonNull
    public final TextView fleetType;
    @NonNull
    public final TextView infoMinFare;
    @NonNull
    public final TextView labelDestination;
    @NonNull
    public final TextView labelPickup;
    @NonNull
    public final TextView labelPickupCanceled;
    @NonNull
    public final TextView labelTotal;
    @NonNull
    public final MapView mapView;
    /**
     * Pending-rebind bits guarded by this instance's lock; only the value 1 (everything) is ever
     * set, and 0 means nothing is pending.
     */
    private long mDirtyFlags;
    /**
     * The root card, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView paymentFailed;
    @NonNull
    public final View paymentFailedBackground;
    @NonNull
    public final TextView pickupAddress;
    @NonNull
    public final TextView pickupAddressCanceled;
    @NonNull
    public final ImageView pickupBullet;
    @NonNull
    public final ImageView pickupBulletCanceled;
    @NonNull
    public final TextView pickupTime;
    @NonNull
    public final TextView pickupTimeCancelled;
    @NonNull
    public final TextView total;

    static {
        includes = null;
        // Slots here must match the casts in the constructor: a new view needs a new entry here, a
        // larger count than 21 in mapBindings, and a field read from the same slot.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.payment_failed_background, 1);
        viewsWithIds.put(R.id.info_min_fare, 2);
        viewsWithIds.put(R.id.total, 3);
        viewsWithIds.put(R.id.label_total, 4);
        viewsWithIds.put(R.id.payment_failed, 5);
        viewsWithIds.put(R.id.map_view, 6);
        viewsWithIds.put(R.id.fleet_type, 7);
        viewsWithIds.put(R.id.pickup_bullet, 8);
        viewsWithIds.put(R.id.label_pickup, 9);
        viewsWithIds.put(R.id.pickup_time, 10);
        viewsWithIds.put(R.id.pickup_address, 11);
        viewsWithIds.put(R.id.destination_bullet, 12);
        viewsWithIds.put(R.id.label_destination, 13);
        viewsWithIds.put(R.id.destination_time, 14);
        viewsWithIds.put(R.id.destination_address, 15);
        viewsWithIds.put(R.id.address_line_left, 16);
        viewsWithIds.put(R.id.pickup_bullet_canceled, 17);
        viewsWithIds.put(R.id.label_pickup_canceled, 18);
        viewsWithIds.put(R.id.pickup_time_cancelled, 19);
        viewsWithIds.put(R.id.pickup_address_canceled, 20);
    }

    public ViewOrderDetailsTripBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 0 is the number of observable fields tracked, which is why onFieldChange never has
        // anything to report.
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll below narrows this to 1.
        this.mDirtyFlags = -1L;
        // Walks the tree under root once and places each view at its slot, e.g. the view with
        // R.id.map_view lands in bindings[6] and is cast to MapView.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, ViewOrderDetailsTripBinding.includes, ViewOrderDetailsTripBinding.viewsWithIds);
        this.addressLineLeft = (View)bindings[16];
        this.destinationAddress = (TextView)bindings[15];
        this.destinationBullet = (ImageView)bindings[12];
        this.destinationTime = (TextView)bindings[14];
        this.fleetType = (TextView)bindings[7];
        this.infoMinFare = (TextView)bindings[2];
        this.labelDestination = (TextView)bindings[13];
        this.labelPickup = (TextView)bindings[9];
        this.labelPickupCanceled = (TextView)bindings[18];
        this.labelTotal = (TextView)bindings[4];
        this.mapView = (MapView)bindings[6];
        this.mboundView0 = (CardView)bindings[0];
        // Clears the plain layout tag that bind checked, so a later bind on this same view no
        // longer matches the expected tag and throws.
        this.mboundView0.setTag((Object)null);
        this.paymentFailed = (TextView)bindings[5];
        this.paymentFailedBackground = (View)bindings[1];
        this.pickupAddress = (TextView)bindings[11];
        this.pickupAddressCanceled = (TextView)bindings[20];
        this.pickupBullet = (ImageView)bindings[8];
        this.pickupBulletCanceled = (ImageView)bindings[17];
        this.pickupTime = (TextView)bindings[10];
        this.pickupTimeCancelled = (TextView)bindings[19];
        this.total = (TextView)bindings[3];
        // Stores this binding on the root view so it can be found from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ViewOrderDetailsTripBinding bind(@NonNull final View view) {
        // Delegates with the process-wide default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOrderDetailsTripBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // The expected tag comes from the layout resource, so a view from another layout throws
        // here; a view tagged layout/view_road_trip_0, for instance, fails with that tag in the
        // message.
        if ("layout/view_order_details_trip_0".equals(view.getTag())) {
            return new ViewOrderDetailsTripBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ViewOrderDetailsTripBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOrderDetailsTripBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind so the tag check
        // still applies.
        return bind(layoutInflater.inflate(R.layout.view_order_details_trip, (ViewGroup)null, false), dataBindingComponent);
    }

    @NonNull
    public static ViewOrderDetailsTripBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOrderDetailsTripBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil.inflate inflates against viewGroup, attaching when b is true, and
        // returns the binding registered for this layout, which the cast expects to be this class.
        return (ViewOrderDetailsTripBinding)DataBindingUtil.<ViewDataBinding>inflate(layoutInflater, R.layout.view_order_details_trip, viewGroup, b, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock; the read value goes unused because there are
        // no expressions to evaluate.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction until the scheduled rebind runs executeBindings.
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
        // No observable fields are registered, so no field change ever causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
}
