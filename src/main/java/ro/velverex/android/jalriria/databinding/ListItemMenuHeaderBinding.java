/*
 * Gives typed access to the icon ImageView, title TextView and arrow ImageView of the menu-header
 * list item, whose root is a ConstraintLayout. Static inflate overloads create the tree, and bind
 * checks that the root carries this layout's tag before constructing the object. The constructor
 * maps the views into a four-slot array and casts each slot to its field. A lock-guarded dirty
 * flag starts pending, is set by invalidateAll and is cleared by executeBindings; no view content
 * is written from data in this class.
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

public class ListItemMenuHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot order is icon 1, title 2, arrow 3, with slot 0 reserved for the root. The constructor
     * assigns fields in a different textual order but reads them by these indices.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.arrow, 3);
    }


    @NonNull
    public final ImageView arrow;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    /**
     * -1 sets every bit, so the binding reports pending work until the first executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemMenuHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // Four slots hold the root plus three ids. If, say, R.id.arrow were not an ImageView in
        // the layout, the cast of bindings[3] would throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.arrow = (ImageView) bindings[3];
        this.icon = (ImageView) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the root's layout tag once the mapping step no longer needs it.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[2];
        // Attaches this binding to the root, which the binding library uses to find the binding
        // from the view.
        setRootTag(root);
        // Leaves the flag at 1 and schedules a rebind, so the binding's first pass happens after
        // construction.
        invalidateAll();
    }


    public boolean hasPendingBindings() {
        synchronized (this) {
            // Under the same lock as the writers, this reports true for any nonzero flag.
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
        // With zero observed fields registered in the constructor, no field id ever returns true
        // here.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @NonNull
    public static ListItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemMenuHeaderBinding) DataBindingUtil.<ListItemMenuHeaderBinding>inflate(inflater, R.layout.list_item_menu_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false ignores the root's XML layout
        // params, then bind checks the tag and builds the binding.
        return bind(inflater.inflate(R.layout.list_item_menu_header, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemMenuHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMenuHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares the tag with equals on the literal, so a null tag is rejected rather than
        // causing a NullPointerException, and the thrown message includes the tag that was found.
        if (!"layout/list_item_menu_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemMenuHeaderBinding(bindingComponent, view);
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flag together keeps a concurrent invalidateAll from being
            // lost in between.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
