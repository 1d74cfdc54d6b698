/*
 * Binds the map_position_bottom_address_and_options layout by locating its views once and exposing
 * them as final fields; it defines no bound variables and observes no fields. The constructor
 * fills 29 slots through mapBindings. sViewsWithIds places 28 view ids in slots 1 to 28, and the
 * root sits in slot 0. mDirtyFlags, guarded by synchronized(this), is set to 1 by invalidateAll
 * and cleared by executeBindings, and hasPendingBindings reports whether it is non-zero.
 * MapPositionBinding holds this class as a child binding and forwards invalidation, pending checks
 * and execution to it.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.features.shared.fleet_selector.FleetSelectView;
import ro.velverex.android.jalriria.widgets.SelectedPaymentMethodView;

public class MapPositionBottomBinding extends ViewDataBinding {
    /**
     * Null because this layout contains no included layouts, so mapBindings has no include slots
     * to fill.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Keys are R.id values and values are slot indices into the constructor's bindings array; the
     * static block fills it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The root view, taken from slot 0.
     */
    @NonNull
    public final RelativeLayout LinearLayoutBottomChooseAddress;
    @NonNull
    public final ImageView addressMapBanner;
    @NonNull
    public final LinearLayout addressSelector;
    @NonNull
    public final Button bOrderTaxi;
    @NonNull
    public final LinearLayout baseZoneAddress;
    @NonNull
    public final RelativeLayout bottomButs;
    @NonNull
    public final TextView campaignBannerSmall;
    @NonNull
    public final ImageButton chooseAddressClose;
    @NonNull
    public final LinearLayout confortOptions;
    @NonNull
    public final TextView detailsLabel;
    /**
     * Found by id at slot 24, like every view field here except the root.
     */
    @NonNull
    public final FleetSelectView fleet;
    @NonNull
    public final FrameLayout frame0Border;
    @NonNull
    public final CardView frameOptionsContainer;
    @NonNull
    public final FrameLayout frameOptionsLayout;
    @NonNull
    public final RelativeLayout frameOptionsLayoutButtons;
    @NonNull
    public final RelativeLayout frameOptionsLayoutContainer;
    @NonNull
    public final ImageButton ibFavorites;
    @NonNull
    public final ImageView imagBullets;
    @NonNull
    public final ImageView ivFan;
    @NonNull
    public final ImageView ivLuggage;
    @NonNull
    public final ImageView ivPets;
    @NonNull
    public final ImageView ivVignette;
    @NonNull
    public final LinearLayout noCoverZone;
    @NonNull
    public final LinearLayout orderDetailsView;
    @NonNull
    public final SelectedPaymentMethodView selectedPaymentMethod;
    @NonNull
    public final Button showTaxiList;
    @NonNull
    public final TextView tvAddDestination;
    @NonNull
    public final TextView tvAddressDetails;
    @NonNull
    public final TextView tvAddressFixed;
    /**
     * 1 means a rebind is pending and 0 means none. It starts at -1 until the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags;

    static {
        // Slot numbers are the only link between this table and the constructor: each field casts
        // the array element at the index given here. Renumbering one side therefore needs the same
        // change on the other.
        sViewsWithIds.put(R.id.addressMapBanner, 1);
        sViewsWithIds.put(R.id.frameOptionsLayoutButtons, 2);
        sViewsWithIds.put(R.id.choose_address_close, 3);
        sViewsWithIds.put(R.id.ibFavorites, 4);
        sViewsWithIds.put(R.id.frame_options_container, 5);
        sViewsWithIds.put(R.id.frameOptionsLayoutContainer, 6);
        sViewsWithIds.put(R.id.campaign_banner_small, 7);
        sViewsWithIds.put(R.id.frameOptionsLayout, 8);
        sViewsWithIds.put(R.id.noCoverZone, 9);
        sViewsWithIds.put(R.id.addressSelector, 10);
        sViewsWithIds.put(R.id.imag_bullets, 11);
        sViewsWithIds.put(R.id.baseZoneAddress, 12);
        sViewsWithIds.put(R.id.tvAddressFixed, 13);
        sViewsWithIds.put(R.id.orderDetailsView, 14);
        sViewsWithIds.put(R.id.detailsLabel, 15);
        sViewsWithIds.put(R.id.confortOptions, 16);
        sViewsWithIds.put(R.id.ivPets, 17);
        sViewsWithIds.put(R.id.ivFan, 18);
        sViewsWithIds.put(R.id.ivLuggage, 19);
        sViewsWithIds.put(R.id.ivVignette, 20);
        sViewsWithIds.put(R.id.tvAddressDetails, 21);
        sViewsWithIds.put(R.id.frame0_border, 22);
        sViewsWithIds.put(R.id.tvAddDestination, 23);
        sViewsWithIds.put(R.id.fleet, 24);
        sViewsWithIds.put(R.id.selectedPaymentMethod, 25);
        sViewsWithIds.put(R.id.bottomButs, 26);
        sViewsWithIds.put(R.id.show_taxi_list, 27);
        // 28 is the highest slot, which is why the constructor asks mapBindings for 29 slots.
        sViewsWithIds.put(R.id.bOrderTaxi, 28);
    }

    public MapPositionBottomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields, in line with onFieldChange, which handles none.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Returns a 29-element array indexed by slot. Views are cast by class, so a layout whose
        // view at one of these ids has another class fails here with ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.LinearLayoutBottomChooseAddress = (RelativeLayout) bindings[0];
        // Clears the tag used to find the root; setRootTag below then attaches this binding to it.
        this.LinearLayoutBottomChooseAddress.setTag(null);
        this.addressMapBanner = (ImageView) bindings[1];
        this.addressSelector = (LinearLayout) bindings[10];
        this.bOrderTaxi = (Button) bindings[28];
        this.baseZoneAddress = (LinearLayout) bindings[12];
        this.bottomButs = (RelativeLayout) bindings[26];
        this.campaignBannerSmall = (TextView) bindings[7];
        this.chooseAddressClose = (ImageButton) bindings[3];
        this.confortOptions = (LinearLayout) bindings[16];
        this.detailsLabel = (TextView) bindings[15];
        this.fleet = (FleetSelectView) bindings[24];
        this.frame0Border = (FrameLayout) bindings[22];
        this.frameOptionsContainer = (CardView) bindings[5];
        this.frameOptionsLayout = (FrameLayout) bindings[8];
        this.frameOptionsLayoutButtons = (RelativeLayout) bindings[2];
        this.frameOptionsLayoutContainer = (RelativeLayout) bindings[6];
        this.ibFavorites = (ImageButton) bindings[4];
        this.imagBullets = (ImageView) bindings[11];
        this.ivFan = (ImageView) bindings[18];
        this.ivLuggage = (ImageView) bindings[19];
        this.ivPets = (ImageView) bindings[17];
        this.ivVignette = (ImageView) bindings[20];
        this.noCoverZone = (LinearLayout) bindings[9];
        this.orderDetailsView = (LinearLayout) bindings[14];
        this.selectedPaymentMethod = (SelectedPaymentMethodView) bindings[25];
        this.showTaxiList = (Button) bindings[27];
        this.tvAddDestination = (TextView) bindings[23];
        this.tvAddressDetails = (TextView) bindings[21];
        this.tvAddressFixed = (TextView) bindings[13];
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    /**
     * Accepts any variable id and value, keeps nothing and reports true every time.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Sets the single pending bit and requests a rebind; this binding has no children of its own
     * to forward to.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from the time invalidateAll sets the flag until executeBindings clears it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No fields are observed, so every reported change is ignored and false is returned.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the pending flag under the lock and assigns no view values, so a rebind pass
     * leaves the views as they are.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MapPositionBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapPositionBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding for this layout, and the cast relies on the
        // layout mapping to this class.
        return (MapPositionBottomBinding) DataBindingUtil.inflate(inflater, R.layout.map_position_bottom_address_and_options, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MapPositionBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapPositionBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then routes through bind, so the root-tag check below
        // applies.
        return bind(inflater.inflate(R.layout.map_position_bottom_address_and_options, null, false), bindingComponent);
    }

    @NonNull
    public static MapPositionBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapPositionBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tag layout/map_position_bottom_address_and_options_0 is accepted; any other
        // tag, including null, throws RuntimeException.
        if ("layout/map_position_bottom_address_and_options_0".equals(view.getTag())) {
            return new MapPositionBottomBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
