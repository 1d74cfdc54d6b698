/*
 * Gives typed access to the icon ImageView and title TextView of the menu-item list row, whose
 * root is a ConstraintLayout. Static inflate overloads inflate the layout, either through
 * DataBindingUtil or directly before handing it to bind. bind rejects any root whose tag is not
 * this layout's, and the constructor pulls the views out of a three-slot array by index. A dirty
 * flag, guarded by locking on this, marks a rebind as pending until executeBindings clears it; no
 * view is changed from data.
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
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class ListItemMenuItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Assigns icon to slot 1 and title to slot 2, because slot 0 of the mapped array is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }


    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    /**
     * Starts at -1 (all bits set), so a rebind counts as pending; the flag later moves between 1
     * (invalidated) and 0 (bound).
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemMenuItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // Three slots hold the root plus two ids. For example, bindings[2] is the R.id.title view
        // and must be a TextView for the cast below to succeed.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the root's layout tag after mapBindings has used it to locate the views.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[2];
        setRootTag(root);
        // Sets the flag and requests a rebind, so even a fresh binding goes through
        // executeBindings once.
        invalidateAll();
    }


    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means work is pending.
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
        // No observed fields were registered (the super call passes 0), so no field id triggers a
        // rebind.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @NonNull
    public static ListItemMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which takes layout params from root and adds the view to
        // it only when attachToRoot is true.
        return (ListItemMenuItemBinding) DataBindingUtil.<ListItemMenuItemBinding>inflate(inflater, R.layout.list_item_menu_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so the root's XML layout params are not applied, then
        // validates and wraps the view through bind.
        return bind(inflater.inflate(R.layout.list_item_menu_item, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemMenuItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMenuItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout fails here with its tag in the message, before any
        // cast is tried.
        if (!"layout/list_item_menu_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemMenuItemBinding(bindingComponent, view);
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the pending state under the lock, after which hasPendingBindings returns false
        // until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
