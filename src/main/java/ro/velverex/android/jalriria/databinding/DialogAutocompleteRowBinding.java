/*
 * Binds one dialog__autocomplete_row layout, exposing the image, the primary and secondary texts
 * and the distance text of a LinearLayout row. The constructor looks the four views up through the
 * id table into a five-slot array and casts them into final fields. The dirty flag drives a rebind
 * pass that writes nothing, since the layout defines no variables.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

/**
 * Binding for the dialog__autocomplete_row layout: one autocomplete result row with the place type
 * image, the name, the second line and the distance.
 */
public class DialogAutocompleteRowBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView distance;
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView primary;
    @NonNull
    public final TextView secondary;
    /**
     * An initial -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The slots are image 1, primary 2, secondary 3 and distance 4; for example, distance is
        // cast from bindings[4] in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.primary, 2);
        sViewsWithIds.put(R.id.secondary, 3);
        sViewsWithIds.put(R.id.distance, 4);
    }

    public DialogAutocompleteRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root LinearLayout at 0 and the four ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.distance = (TextView) bindings[4];
        this.image = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then records this binding on it.
        this.mboundView0.setTag(null);
        this.primary = (TextView) bindings[2];
        this.secondary = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 and asks for a rebind; executeBindings will reset it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * No variables exist, so any id is reported as accepted without effect.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag under the lock; this binding does not set the row's texts or image.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DialogAutocompleteRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot go to DataBindingUtil.inflate with R.layout.dialog__autocomplete_row.
     */
    @NonNull
    public static DialogAutocompleteRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogAutocompleteRowBinding>inflate(inflater, R.layout.dialog__autocomplete_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogAutocompleteRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the row detached from any parent and then runs bind, so the tag is validated.
     */
    @NonNull
    public static DialogAutocompleteRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog__autocomplete_row, null, false), bindingComponent);
    }

    @NonNull
    public static DialogAutocompleteRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view whose tag is not exactly "layout/dialog__autocomplete_row_0" makes this throw a
     * RuntimeException quoting the tag.
     */
    @NonNull
    public static DialogAutocompleteRowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog__autocomplete_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAutocompleteRowBinding(bindingComponent, view);
    }
}
