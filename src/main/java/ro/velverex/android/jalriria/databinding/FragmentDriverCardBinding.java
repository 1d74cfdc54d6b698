/*
 * Binds the fragment_driver_card layout to typed final fields, so callers can reach its 23
 * id-bearing views directly. A static table gives each view id a slot. The constructor passes that
 * table to mapBindings, which fills a 24-slot array with the RelativeLayout root at slot 0, and
 * then casts each slot into its field. A long dirty mask, guarded by the binding's own monitor, is
 * shared by invalidateAll, hasPendingBindings and executeBindings. The static inflate and bind
 * overloads build instances, and bind first checks the layout's marker tag.
 */
package ro.velverex.android.jalriria.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class FragmentDriverCardBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts are declared, so mapBindings gets null here and resolves only the ids
     * listed in sViewsWithIds.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings returns; index 0 is kept for
     * the root, so the ids take 1 through 23.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Filled once when the class loads, before any constructor runs. Each number must match
        // the index the constructor reads: R.id.rating goes to 9, and the constructor casts
        // bindings[9] to TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view3, 1);
        sViewsWithIds.put(R.id.label_arriving_in, 2);
        sViewsWithIds.put(R.id.arriving_view, 3);
        sViewsWithIds.put(R.id.arriving_in, 4);
        sViewsWithIds.put(R.id.min1, 5);
        sViewsWithIds.put(R.id.top_background_margin_bottom, 6);
        sViewsWithIds.put(R.id.fleet_type, 7);
        sViewsWithIds.put(R.id.rating_star, 8);
        sViewsWithIds.put(R.id.rating, 9);
        sViewsWithIds.put(R.id.ic_fav, 10);
        sViewsWithIds.put(R.id.ic_pro, 11);
        sViewsWithIds.put(R.id.name, 12);
        sViewsWithIds.put(R.id.car_model, 13);
        sViewsWithIds.put(R.id.car, 14);
        sViewsWithIds.put(R.id.profile_picture, 15);
        sViewsWithIds.put(R.id.middle_separator, 16);
        sViewsWithIds.put(R.id.infoRow, 17);
        sViewsWithIds.put(R.id.fee, 18);
        sViewsWithIds.put(R.id.phv_info, 19);
        sViewsWithIds.put(R.id.dot, 20);
        sViewsWithIds.put(R.id.fee_per_time, 21);
        sViewsWithIds.put(R.id.ic_card, 22);
        sViewsWithIds.put(R.id.ivInfo, 23);
    }
    // views
    @android.support.annotation.NonNull
    public final TextView arrivingIn;
    @android.support.annotation.NonNull
    public final LinearLayout arrivingView;
    @android.support.annotation.NonNull
    public final ImageView car;
    @android.support.annotation.NonNull
    public final TextView carModel;
    @android.support.annotation.NonNull
    public final ImageView dot;
    @android.support.annotation.NonNull
    public final TextView fee;
    @android.support.annotation.NonNull
    public final TextView feePerTime;
    @android.support.annotation.NonNull
    public final TextView fleetType;
    @android.support.annotation.NonNull
    public final ImageView icCard;
    @android.support.annotation.NonNull
    public final TextView icFav;
    @android.support.annotation.NonNull
    public final TextView icPro;
    @android.support.annotation.NonNull
    public final LinearLayout infoRow;
    @android.support.annotation.NonNull
    public final ImageView ivInfo;
    @android.support.annotation.NonNull
    public final TextView labelArrivingIn;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    public final View middleSeparator;
    @android.support.annotation.NonNull
    public final TextView min1;
    @android.support.annotation.NonNull
    public final TextView name;
    @android.support.annotation.NonNull
    public final LinearLayout phvInfo;
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profilePicture;
    @android.support.annotation.NonNull
    public final TextView rating;
    @android.support.annotation.NonNull
    public final ImageView ratingStar;
    @android.support.annotation.NonNull
    public final View topBackgroundMarginBottom;
    @android.support.annotation.NonNull
    public final View view3;
    /**
     * Bit mask of pending work. -1L sets every bit, so a pending binding is reported even before
     * invalidateAll narrows the mask to 0x1; executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    /**
     * Expects a root view inflated from this layout; the 0 passed to super registers no observable
     * fields.
     */
    public FragmentDriverCardBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and fills a 24-element array: the root at 0 plus the 23
        // mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Each field reads the slot that sViewsWithIds assigned: arriving_in maps to 4, so
        // bindings[4] becomes arrivingIn. If a view's type in the layout stops matching its cast,
        // construction throws ClassCastException.
        this.arrivingIn = (android.widget.TextView) bindings[4];
        this.arrivingView = (android.widget.LinearLayout) bindings[3];
        this.car = (android.widget.ImageView) bindings[14];
        this.carModel = (android.widget.TextView) bindings[13];
        this.dot = (android.widget.ImageView) bindings[20];
        this.fee = (android.widget.TextView) bindings[18];
        this.feePerTime = (android.widget.TextView) bindings[21];
        this.fleetType = (android.widget.TextView) bindings[7];
        this.icCard = (android.widget.ImageView) bindings[22];
        this.icFav = (android.widget.TextView) bindings[10];
        this.icPro = (android.widget.TextView) bindings[11];
        this.infoRow = (android.widget.LinearLayout) bindings[17];
        this.ivInfo = (android.widget.ImageView) bindings[23];
        this.labelArrivingIn = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag on the root now that its views have been mapped.
        this.mboundView0.setTag(null);
        this.middleSeparator = (android.view.View) bindings[16];
        this.min1 = (android.widget.TextView) bindings[5];
        this.name = (android.widget.TextView) bindings[12];
        this.phvInfo = (android.widget.LinearLayout) bindings[19];
        this.profilePicture = (de.hdodenhof.circleimageview.CircleImageView) bindings[15];
        this.rating = (android.widget.TextView) bindings[9];
        this.ratingStar = (android.widget.ImageView) bindings[8];
        this.topBackgroundMarginBottom = (android.view.View) bindings[6];
        this.view3 = (android.view.View) bindings[1];
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the new binding dirty and requests a rebind, so an executeBindings pass is
        // scheduled.
        invalidateAll();
    }

    /**
     * Writes the single bit 0x1 under the monitor, then calls requestRebind only after the lock is
     * released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any bit of mDirtyFlags is set, which lasts from construction until
     * executeBindings zeroes the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no binding variables, so neither argument is stored and the result is
     * true for any id.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The constructor registers zero local fields, so the switch has no cases and every
     * notification returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Takes and zeroes the mask in one locked step. A concurrent invalidateAll is therefore either
     * consumed here or left pending afterwards. The layout has no expressions, so clearing the
     * mask is the whole pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default DataBindingComponent. root supplies layout parameters, and the view is
     * added to root only when attachToRoot is true.
     */
    @android.support.annotation.NonNull
    public static FragmentDriverCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate R.layout.fragment_driver_card and return the binding of this
     * type.
     */
    @android.support.annotation.NonNull
    public static FragmentDriverCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentDriverCardBinding>inflate(inflater, ro.velverex.android.jalriria.R.layout.fragment_driver_card, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentDriverCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent, so the root's layout parameters are not applied, then passes
     * the view to bind for the tag check.
     */
    @android.support.annotation.NonNull
    public static FragmentDriverCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(ro.velverex.android.jalriria.R.layout.fragment_driver_card, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentDriverCardBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals the layout marker string. Any other tag, including
     * null, throws RuntimeException with the tag in its text, e.g. "view tag isn't correct on
     * view:null". Calling equals on the literal avoids a NullPointerException when the tag is
     * null.
     */
    @android.support.annotation.NonNull
    public static FragmentDriverCardBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_driver_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDriverCardBinding(bindingComponent, view);
    }}
