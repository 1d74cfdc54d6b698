/*
 * Gives typed access to the single ImageView inside the menu-button list item's ConstraintLayout
 * root. The inflate overloads either go through DataBindingUtil or inflate the layout and pass it
 * to bind. bind checks the root's layout tag before constructing the object, and the constructor
 * fills the icon field from a two-slot view array. A dirty flag, guarded by locking on this,
 * records pending rebinds until executeBindings clears it.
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

import ro.velverex.android.jalriria.R;

public class ListItemMenuButtonBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The icon gets slot 1 because slot 0 of the mapped array is always the root
        // ConstraintLayout.
        sViewsWithIds.put(R.id.icon, 1);
    }


    @NonNull
    public final ImageView icon;

    /**
     * Starts with all bits set so a rebind is pending from construction. Only invalidateAll (which
     * sets 1) and executeBindings (which sets 0) change it afterwards.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemMenuButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // Two slots: index 0 is the root and index 1 is R.id.icon. Adding an id to sViewsWithIds
        // requires raising this count and adding a matching cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the layout tag from the root after mapBindings has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs at least once for
        // a new instance.
        invalidateAll();
    }


    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the super call passes 0), so every field id yields
        // false and no change causes a rebind.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @NonNull
    public static ListItemMenuButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMenuButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, using root for layout params and adding the view to
        // it only when attachToRoot is true, and then returns the binding.
        return (ListItemMenuButtonBinding) DataBindingUtil.<ListItemMenuButtonBinding>inflate(inflater, R.layout.list_item_menu_button, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMenuButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_menu_button, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemMenuButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMenuButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout, and names the actual tag in the exception
        // when it differs or is null.
        if (!"layout/list_item_menu_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemMenuButtonBinding(bindingComponent, view);
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock keeps a concurrent invalidateAll from being lost between reading and clearing
        // the flag.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
