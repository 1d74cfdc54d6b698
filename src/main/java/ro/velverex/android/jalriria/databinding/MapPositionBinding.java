/*
 * Binds the map_position layout: the constructor gathers the layout's views into 28 slots, exposes
 * them as final fields and wraps three included layouts as child bindings (MenuHeaderTopBinding,
 * MapPositionBottomBinding, ViewBottomOrderBinding). A single long, mDirtyFlags, is guarded by
 * synchronized(this) and records pending rebind work. Bits 1, 2 and 4 are set when the header,
 * bottom-order or bottom child reports a change, and bit 8 is set by invalidateAll. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to all three children, so
 * the children stay in step with this binding. Instances come from the inflate and bind factories,
 * and bind accepts only a view tagged layout/map_position_0.
 */
package ro.velverex.android.jalriria.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.CleverNavigationView;
import ro.velverex.android.jalriria.marketing.MessageOfTheDayView;

public class MapPositionBinding extends ViewDataBinding {
    /**
     * Says which slots hold included layouts: slot 1 hosts the includes at slots 5 and 6, and slot
     * 2 hosts the include at slot 4. It is filled once in the static block.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps R.id values to slot indices for views found by id. Here that is slot 3 and slots 7
     * through 27.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView cancelOrderWhileSearching;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final TextView followUpInfo;
    @NonNull
    public final ImageView ivAddressLeftImage;
    @NonNull
    public final ImageView ivAddressTargetReticle;
    @NonNull
    public final LinearLayout llReticleContent;
    @NonNull
    public final ImageView loading;
    @NonNull
    public final ProgressBar locationProgress;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final ImageView mapBackground0;
    @NonNull
    public final ImageView mapBackground1;
    @NonNull
    public final RelativeLayout mapBackgroundGroup;
    /**
     * Child binding for the included map_position_bottom_address_and_options layout, taken from
     * slot 5.
     */
    @Nullable
    public final MapPositionBottomBinding mapPositionBottom;
    /**
     * A plain View from slot 3, found by id; unlike slots 4 to 6 it is not wrapped in a child
     * binding.
     */
    @Nullable
    public final View mapPositionHeaderTop;
    /**
     * Child binding for the included map_position_menu_header_top layout, taken from slot 4.
     */
    @Nullable
    public final MenuHeaderTopBinding mapPositionMenuHeaderTop;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final MessageOfTheDayView mpMessageOfTheDay;
    @NonNull
    public final ImageView myLocation;
    @NonNull
    public final CleverNavigationView navigationView;
    @NonNull
    public final TextView noLocation;
    @NonNull
    public final RelativeLayout relativeLayoutAddress;
    @NonNull
    public final RelativeLayout relativeLayoutAddressTarget;
    @NonNull
    public final RelativeLayout relativeLayoutScreen;
    @NonNull
    public final RelativeLayout relativeLayoutSearch4Cab;
    @NonNull
    public final LinearLayout trackingActionsWidget;
    @NonNull
    public final LinearLayout trackingHeaderTop;
    @NonNull
    public final TextView tvAddressFloating;
    /**
     * Child binding for the included view_bottom_order layout, taken from slot 6.
     */
    @Nullable
    public final ViewBottomOrderBinding viewBottomOrder;
    /**
     * Pending-rebind bits: 1 means the header child changed, 2 the bottom-order child, 4 the
     * bottom child, and 8 a full invalidate. Zero means nothing is pending, and the field is
     * touched only inside synchronized(this).
     */
    private long mDirtyFlags;

    static {
        // 28 is the slot count, the same size the constructor passes to mapBindings, so slots run
        // from 0 to 27.
        sIncludes = new IncludedLayouts(28);
        // The layout names, their slot indices 5 and 6 and their layout resources are parallel
        // arrays, so all three must keep the same length and order.
        sIncludes.setIncludes(1, new String[]{"map_position_bottom_address_and_options", "view_bottom_order"}, new int[]{5, 6}, new int[]{R.layout.map_position_bottom_address_and_options, R.layout.view_bottom_order});
        // Slot 2 (relativeLayoutScreen) holds a single include, the header, whose binding lands in
        // slot 4.
        sIncludes.setIncludes(2, new String[]{"map_position_menu_header_top"}, new int[]{4}, new int[]{R.layout.map_position_menu_header_top});
        // Slot 0 is the root and slots 1 and 2 are the include hosts, so id-based entries start at
        // 3 and then jump to 7, past the include slots 4 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapPositionHeaderTop, 3);
        sViewsWithIds.put(R.id.map_view, 7);
        sViewsWithIds.put(R.id.map_background_Group, 8);
        sViewsWithIds.put(R.id.map_background1, 9);
        sViewsWithIds.put(R.id.map_background0, 10);
        sViewsWithIds.put(R.id.no_location, 11);
        sViewsWithIds.put(R.id.tracking_header_top, 12);
        sViewsWithIds.put(R.id.follow_up_info, 13);
        sViewsWithIds.put(R.id.relativeLayoutAddressTarget, 14);
        sViewsWithIds.put(R.id.ivAddressTargetReticle, 15);
        sViewsWithIds.put(R.id.relativeLayoutAddress, 16);
        sViewsWithIds.put(R.id.llReticleContent, 17);
        sViewsWithIds.put(R.id.ivAddressLeftImage, 18);
        sViewsWithIds.put(R.id.tvAddressFloating, 19);
        sViewsWithIds.put(R.id.relativeLayoutSearch4Cab, 20);
        sViewsWithIds.put(R.id.loading, 21);
        sViewsWithIds.put(R.id.cancelOrderWhileSearching, 22);
        sViewsWithIds.put(R.id.my_location, 23);
        sViewsWithIds.put(R.id.location_progress, 24);
        sViewsWithIds.put(R.id.trackingActionsWidget, 25);
        sViewsWithIds.put(R.id.mp_message_of_the_day, 26);
        sViewsWithIds.put(R.id.navigation_view, 27);
    }

    /**
     * The 3 passed to super is the count of local observable fields, matching the three
     * localFieldId cases 0 to 2 in onFieldChange.
     */
    public MapPositionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        // Starts with every bit set; invalidateAll at the end of the constructor overwrites this
        // with 8.
        this.mDirtyFlags = -1;
        // Returns an array indexed by slot. Each field below casts its own slot, so a view whose
        // class differs from the cast fails here with ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.cancelOrderWhileSearching = (TextView) bindings[22];
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Clears the tag mapBindings used to locate this view; slots 1 and 2 get the same
        // treatment, and setRootTag below attaches the binding to root afterwards.
        this.drawerLayout.setTag(null);
        this.followUpInfo = (TextView) bindings[13];
        this.ivAddressLeftImage = (ImageView) bindings[18];
        this.ivAddressTargetReticle = (ImageView) bindings[15];
        this.llReticleContent = (LinearLayout) bindings[17];
        this.loading = (ImageView) bindings[21];
        this.locationProgress = (ProgressBar) bindings[24];
        this.mainLayout = (RelativeLayout) bindings[1];
        this.mainLayout.setTag(null);
        this.mapBackground0 = (ImageView) bindings[10];
        this.mapBackground1 = (ImageView) bindings[9];
        this.mapBackgroundGroup = (RelativeLayout) bindings[8];
        this.mapPositionBottom = (MapPositionBottomBinding) bindings[5];
        // Registers the included binding as contained by this one, which is done for each of the
        // three child bindings.
        setContainedBinding(this.mapPositionBottom);
        this.mapPositionHeaderTop = (View) bindings[3];
        this.mapPositionMenuHeaderTop = (MenuHeaderTopBinding) bindings[4];
        setContainedBinding(this.mapPositionMenuHeaderTop);
        this.mapView = (MapView) bindings[7];
        this.mpMessageOfTheDay = (MessageOfTheDayView) bindings[26];
        this.myLocation = (ImageView) bindings[23];
        this.navigationView = (CleverNavigationView) bindings[27];
        this.noLocation = (TextView) bindings[11];
        this.relativeLayoutAddress = (RelativeLayout) bindings[16];
        this.relativeLayoutAddressTarget = (RelativeLayout) bindings[14];
        this.relativeLayoutScreen = (RelativeLayout) bindings[2];
        this.relativeLayoutScreen.setTag(null);
        this.relativeLayoutSearch4Cab = (RelativeLayout) bindings[20];
        this.trackingActionsWidget = (LinearLayout) bindings[25];
        this.trackingHeaderTop = (LinearLayout) bindings[12];
        this.tvAddressFloating = (TextView) bindings[19];
        this.viewBottomOrder = (ViewBottomOrderBinding) bindings[6];
        setContainedBinding(this.viewBottomOrder);
        // Attaches this binding to root so it can be looked up from the view later.
        setRootTag(root);
        // Must stay last, because invalidateAll dereferences the three child binding fields, which
        // are assigned only above.
        invalidateAll();
    }

    /**
     * Accepts any variable id and value, stores nothing and returns true on every call.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * After the base class records the owner, the same owner is passed to each of the three child
     * bindings.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mapPositionMenuHeaderTop.setLifecycleOwner(lifecycleOwner);
        this.mapPositionBottom.setLifecycleOwner(lifecycleOwner);
        this.viewBottomOrder.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Assigning 8 clears bits 1, 2 and 4 as well. Each child is then invalidated, and a single
     * rebind of this binding is requested.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.mapPositionMenuHeaderTop.invalidateAll();
        this.mapPositionBottom.invalidateAll();
        this.viewBottomOrder.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock first, then checks the children outside it in the order
     * header, bottom, bottom-order. It stops at the first child with pending work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mapPositionMenuHeaderTop.hasPendingBindings()) {
            return true;
        } else if (this.mapPositionBottom.hasPendingBindings()) {
            return true;
        } else if (this.viewBottomOrder.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * localFieldId names which child reported a change: 0 is the header, 1 the bottom-order and 2
     * the bottom child. Any other id is ignored and returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMapPositionMenuHeaderTop((MenuHeaderTopBinding) object, fieldId);
            case 1:
                return onChangeViewBottomOrder((ViewBottomOrderBinding) object, fieldId);
            case 2:
                return onChangeMapPositionBottom((MapPositionBottomBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 counts: it sets bit 1 and returns true, while any other fieldId changes
     * nothing and returns false.
     */
    private boolean onChangeMapPositionMenuHeaderTop(MenuHeaderTopBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same rule for the bottom-order child: fieldId 0 sets bit 2, any other id returns false.
     */
    private boolean onChangeViewBottomOrder(ViewBottomOrderBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Same rule for the bottom child: fieldId 0 sets bit 4, any other id returns false.
     */
    private boolean onChangeMapPositionBottom(MapPositionBottomBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    protected void executeBindings() {
        // Reads and clears the flags in one locked step, so bits set by a change during execution
        // survive for the next pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // All three children are executed on every pass, whichever bits were set, header first.
        executeBindingsOn(this.mapPositionMenuHeaderTop);
        executeBindingsOn(this.mapPositionBottom);
        executeBindingsOn(this.viewBottomOrder);
    }

    /**
     * Inflates R.layout.map_position using the default binding component.
     */
    @NonNull
    public static MapPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding for this layout, and the cast relies on
        // map_position mapping to this class.
        return (MapPositionBinding) DataBindingUtil.inflate(inflater, R.layout.map_position, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MapPositionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind, so the root-tag check
        // applies.
        return bind(inflater.inflate(R.layout.map_position, null, false), bindingComponent);
    }

    @NonNull
    public static MapPositionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapPositionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tag layout/map_position_0 is accepted; a null or any other tag throws
        // RuntimeException, with the tag shown in the message.
        if ("layout/map_position_0".equals(view.getTag())) {
            return new MapPositionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
