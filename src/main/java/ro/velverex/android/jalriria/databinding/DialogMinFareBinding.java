/*
 * Holds typed references to the views of the dialog__min_fare layout, so callers reach the title,
 * amount, description, info and footer text views without looking them up. The static inflate and
 * bind methods either inflate the layout or check the layout tag on an existing view, and then run
 * the constructor. The constructor maps the view tree through the base class and requests a first
 * rebind. The layout declares no variables, so the only state is mDirtyFlags, which invalidateAll
 * sets and executeBindings clears.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

/**
 * Binding for the dialog__min_fare layout: the minimum fare dialog content with title, amount,
 * description, cancellation info and footer.
 */
public class DialogMinFareBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id of the layout to its slot in the array that mapBindings fills; slot 0 is
     * the root, so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView footer;
    @NonNull
    public final TextView info;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView title;
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.amount, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.info, 4);
        sViewsWithIds.put(R.id.footer, 5);
    }

    public DialogMinFareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five ids registered in the static block. Each cast
        // below must match the view type the layout uses for that id, or construction fails with a
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.amount = (TextView) bindings[2];
        this.description = (TextView) bindings[3];
        this.footer = (TextView) bindings[5];
        this.info = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag that bind checked, so a second bind call on this same root throws;
        // setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 marks a full rebind; hasPendingBindings keeps returning true until
            // executeBindings resets the flags to 0.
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
        // The layout has no variables, so any id is accepted, nothing is stored, and true is
        // returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields (it passes 0 to the base class), so no
        // change is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the dirty flags, which makes hasPendingBindings return false; no view is
        // written.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DialogMinFareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMinFareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, honouring the attach flag,
        // and builds this binding through the same constructor.
        return DataBindingUtil.<DialogMinFareBinding>inflate(inflater, R.layout.dialog__min_fare, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogMinFareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMinFareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the layout tag
        // check still applies.
        return bind(inflater.inflate(R.layout.dialog__min_fare, null, false), bindingComponent);
    }

    @NonNull
    public static DialogMinFareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMinFareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from this layout carries the tag layout/dialog__min_fare_0. A null or
        // different tag, such as the root of another layout, throws a RuntimeException that quotes
        // the tag.
        if (!"layout/dialog__min_fare_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogMinFareBinding(bindingComponent, view);
    }
}
