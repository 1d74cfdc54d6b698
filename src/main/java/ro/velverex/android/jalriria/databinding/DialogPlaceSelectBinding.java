/*
 * Holds typed references to every view with an id in the dialog__place_select layout: the title
 * and cancel text, the PlacesInputBar, the delete and info text, and the scroller. Inside the
 * scroller sit the list, defaults and nearby RecyclerViews, plus the nearby container and the two
 * image views. The inflate overloads either let DataBindingUtil build the binding or inflate the
 * layout detached and pass it to bind. bind checks the layout tag before the constructor maps the
 * tree. No variables are declared, so the dirty flags are the only mutable state; invalidateAll
 * sets them and executeBindings clears them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalriria.sdk.features.places.PlacesInputBar;
import ro.velverex.android.jalriria.R;

/**
 * Binding for the dialog__place_select layout: the place select dialog with the header, the places
 * input bar and the scrolling result, default and nearby lists.
 */
public class DialogPlaceSelectBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Each entry gives a view id the slot it receives in the mapped array; the numbers run from 1
     * to 12 because slot 0 is always the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final PlacesInputBar autocomplete;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final RecyclerView defaults;
    @NonNull
    public final TextView delete;
    @NonNull
    public final ImageView foursquare;
    @NonNull
    public final ImageView google;
    @NonNull
    public final TextView info;
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView nearby;
    /**
     * The LinearLayout that wraps the nearby list, kept separately from the nearby RecyclerView
     * (slots 9 and 10).
     */
    @NonNull
    public final LinearLayout nearbyContainer;
    @NonNull
    public final ScrollView scroller;
    @NonNull
    public final TextView title;
    /**
     * All bits set at creation, so hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.autocomplete, 3);
        sViewsWithIds.put(R.id.delete, 4);
        sViewsWithIds.put(R.id.info, 5);
        sViewsWithIds.put(R.id.scroller, 6);
        sViewsWithIds.put(R.id.list, 7);
        sViewsWithIds.put(R.id.defaults, 8);
        sViewsWithIds.put(R.id.nearby_container, 9);
        sViewsWithIds.put(R.id.nearby, 10);
        sViewsWithIds.put(R.id.foursquare, 11);
        sViewsWithIds.put(R.id.google, 12);
    }

    public DialogPlaceSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the root plus the twelve registered ids. The cast on each slot below
        // must agree with the view class the layout declares for that id.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.autocomplete = (PlacesInputBar) bindings[3];
        this.cancel = (TextView) bindings[2];
        this.defaults = (RecyclerView) bindings[8];
        this.delete = (TextView) bindings[4];
        this.foursquare = (ImageView) bindings[11];
        this.google = (ImageView) bindings[12];
        this.info = (TextView) bindings[5];
        this.list = (RecyclerView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag that bind validated, so bind cannot be run twice on this root;
        // setRootTag then stores the binding on the root view.
        this.mboundView0.setTag(null);
        this.nearby = (RecyclerView) bindings[10];
        this.nearbyContainer = (LinearLayout) bindings[9];
        this.scroller = (ScrollView) bindings[6];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        // Leaves the binding dirty and asks the base class for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for "rebind everything"; it stays set until executeBindings
            // runs.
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
        // No variables exist in this layout: every id and value is accepted and discarded, and
        // true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to the base constructor, so there is never a field to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all this does; it turns hasPendingBindings false without touching
        // any view.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DialogPlaceSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPlaceSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding through DataBindingUtil using the given parent and attach flag.
        return DataBindingUtil.<DialogPlaceSelectBinding>inflate(inflater, R.layout.dialog__place_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogPlaceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPlaceSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, with no parent, and then routed through bind, so the tag check below
        // runs.
        return bind(inflater.inflate(R.layout.dialog__place_select, null, false), bindingComponent);
    }

    @NonNull
    public static DialogPlaceSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPlaceSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from dialog__place_select has the tag
        // layout/dialog__place_select_0; anything else, including a null tag, ends in a
        // RuntimeException naming the tag.
        if (!"layout/dialog__place_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPlaceSelectBinding(bindingComponent, view);
    }
}
