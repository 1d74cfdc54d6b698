/*
 * Binds the fragment_fares_info layout, a ConstraintLayout root with 18 id-bearing views, to typed
 * final fields. The static table gives each id a slot from 1 to 18, and mapBindings fills a
 * 19-slot array with the root at 0. The constructor casts each slot to its field, registers the
 * binding on the root and invalidates it. A dirty mask guarded by the binding's monitor links
 * invalidateAll, hasPendingBindings and executeBindings. The static inflate and bind overloads
 * construct instances.
 */
package ro.velverex.android.jalriria.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class FragmentFaresInfoBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts are declared, so mapBindings resolves only the ids in sViewsWithIds.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id's number is the index the constructor reads: middle_separator2 takes 8, and
        // bindings[8] becomes middleSeparator2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.car_image, 1);
        sViewsWithIds.put(R.id.fleet_type, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.label_base_fare, 4);
        sViewsWithIds.put(R.id.middle_separator1, 5);
        sViewsWithIds.put(R.id.base_fare, 6);
        sViewsWithIds.put(R.id.label_price_km, 7);
        sViewsWithIds.put(R.id.middle_separator2, 8);
        sViewsWithIds.put(R.id.price_km, 9);
        sViewsWithIds.put(R.id.label_time_fare, 10);
        sViewsWithIds.put(R.id.middle_separator3, 11);
        sViewsWithIds.put(R.id.time_fare, 12);
        sViewsWithIds.put(R.id.context_container, 13);
        sViewsWithIds.put(R.id.phv_formula, 14);
        sViewsWithIds.put(R.id.context2, 15);
        sViewsWithIds.put(R.id.added_fee, 16);
        sViewsWithIds.put(R.id.terms, 17);
        sViewsWithIds.put(R.id.confirm, 18);
    }
    // views
    @android.support.annotation.NonNull
    public final TextView addedFee;
    @android.support.annotation.NonNull
    public final TextView baseFare;
    @android.support.annotation.NonNull
    public final ImageView carImage;
    @android.support.annotation.NonNull
    public final TextView confirm;
    @android.support.annotation.NonNull
    public final TextView context2;
    @android.support.annotation.NonNull
    public final ScrollView contextContainer;
    @android.support.annotation.NonNull
    public final TextView description;
    @android.support.annotation.NonNull
    public final TextView fleetType;
    @android.support.annotation.NonNull
    public final TextView labelBaseFare;
    @android.support.annotation.NonNull
    public final TextView labelPriceKm;
    @android.support.annotation.NonNull
    public final TextView labelTimeFare;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @android.support.annotation.NonNull
    public final View middleSeparator1;
    @android.support.annotation.NonNull
    public final View middleSeparator2;
    @android.support.annotation.NonNull
    public final View middleSeparator3;
    @android.support.annotation.NonNull
    public final TextView phvFormula;
    @android.support.annotation.NonNull
    public final TextView priceKm;
    @android.support.annotation.NonNull
    public final TextView terms;
    @android.support.annotation.NonNull
    public final TextView timeFare;
    /**
     * -1L marks every bit pending; invalidateAll narrows it to 0x1 and executeBindings resets it
     * to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentFaresInfoBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero tracked observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Size 19 covers the root at slot 0 plus the 18 mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.addedFee = (android.widget.TextView) bindings[16];
        this.baseFare = (android.widget.TextView) bindings[6];
        this.carImage = (android.widget.ImageView) bindings[1];
        this.confirm = (android.widget.TextView) bindings[18];
        this.context2 = (android.widget.TextView) bindings[15];
        // The context_container view must be a ScrollView in the layout; any other type throws
        // ClassCastException here during construction.
        this.contextContainer = (android.widget.ScrollView) bindings[13];
        this.description = (android.widget.TextView) bindings[3];
        this.fleetType = (android.widget.TextView) bindings[2];
        this.labelBaseFare = (android.widget.TextView) bindings[4];
        this.labelPriceKm = (android.widget.TextView) bindings[7];
        this.labelTimeFare = (android.widget.TextView) bindings[10];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the marker tag on the root after its views are mapped.
        this.mboundView0.setTag(null);
        this.middleSeparator1 = (android.view.View) bindings[5];
        this.middleSeparator2 = (android.view.View) bindings[8];
        this.middleSeparator3 = (android.view.View) bindings[11];
        this.phvFormula = (android.widget.TextView) bindings[14];
        this.priceKm = (android.widget.TextView) bindings[9];
        this.terms = (android.widget.TextView) bindings[17];
        this.timeFare = (android.widget.TextView) bindings[12];
        // Attaches this binding to the root view so it can be retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single bit 0x1 under the lock, then requests a rebind outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any mask bit is set.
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
     * There are no layout variables, so the arguments are ignored and true is returned for every
     * id.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Reads and zeroes the mask atomically with respect to invalidateAll. No expressions exist to
     * evaluate.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static FragmentFaresInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentFaresInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with R.layout.fragment_fares_info and the given component.
        return android.databinding.DataBindingUtil.<FragmentFaresInfoBinding>inflate(inflater, ro.velverex.android.jalriria.R.layout.fragment_fares_info, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentFaresInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and attachToRoot false, so no parent layout parameters apply,
     * then binds through the tag check.
     */
    @android.support.annotation.NonNull
    public static FragmentFaresInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(ro.velverex.android.jalriria.R.layout.fragment_fares_info, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentFaresInfoBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view whose tag is null or differs from the fragment_fares_info marker makes this throw
     * RuntimeException showing that tag.
     */
    @android.support.annotation.NonNull
    public static FragmentFaresInfoBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_fares_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFaresInfoBinding(bindingComponent, view);
    }}
