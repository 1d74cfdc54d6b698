/*
 * Binds the map_position_menu_header_top layout, exposing three views located by id and keeping
 * the root RelativeLayout private. It declares no variables and observes no fields, so its only
 * state is mDirtyFlags. invalidateAll sets that flag to 1 under synchronized(this), and
 * executeBindings clears it. MapPositionBinding holds this class as a child binding.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.widgets.VisibilityChangeListenerImageView;

public class MenuHeaderTopBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final VisibilityChangeListenerImageView ivMenu;
    /**
     * The root from slot 0, kept private and reachable through getRoot().
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView skip;
    @NonNull
    public final TextView tvNumDrivers;
    private long mDirtyFlags;

    static {
        // Slots 1 to 3 are found by id, and slot 0 is the root, which is why the constructor
        // requests 4 slots.
        sViewsWithIds.put(R.id.ivMenu, 1);
        sViewsWithIds.put(R.id.tvNumDrivers, 2);
        sViewsWithIds.put(R.id.skip, 3);
    }

    public MenuHeaderTopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No local observable fields, matching onFieldChange, which returns false for every
        // change.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivMenu = (VisibilityChangeListenerImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that located the root before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        this.skip = (TextView) bindings[3];
        this.tvNumDrivers = (TextView) bindings[2];
        setRootTag(root);
        // Kept after all field assignments so the first rebind is requested on a fully built
        // binding.
        invalidateAll();
    }

    /**
     * Any variable id is accepted and dropped, with true returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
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
     * Clears the pending flag under the lock; no view values are written.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MenuHeaderTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuHeaderTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MenuHeaderTopBinding) DataBindingUtil.inflate(inflater, R.layout.map_position_menu_header_top, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MenuHeaderTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuHeaderTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.map_position_menu_header_top, null, false), bindingComponent);
    }

    @NonNull
    public static MenuHeaderTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuHeaderTopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the tag layout/map_position_menu_header_top_0; any other tag, including
        // null, throws RuntimeException.
        if ("layout/map_position_menu_header_top_0".equals(view.getTag())) {
            return new MenuHeaderTopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
