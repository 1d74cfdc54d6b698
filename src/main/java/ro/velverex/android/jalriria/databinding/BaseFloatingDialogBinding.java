/*
 * Binds the base_floating_dialog layout, whose one exposed child is the container FrameLayout
 * inside a FrameLayout root. The constructor fills a two-slot array, assigns container from slot 1
 * and the root from slot 0, ties the root to this binding and triggers one rebind that only clears
 * the dirty flag. All the static inflate and bind overloads end in that constructor.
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
import android.widget.FrameLayout;

import ro.velverex.android.jalriria.R;

/**
 * Binding for the base_floating_dialog layout: the floating dialog frame with the container that
 * receives the dialog's content layout.
 */
public class BaseFloatingDialogBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the index the constructor casts to container; the root always takes slot 0.
        sViewsWithIds.put(R.id.container, 1);
    }

    public BaseFloatingDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots hold the root and container.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removing the layout tag lets setRootTag attach this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings resets the flag, including right after construction.
     */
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
        return true;
    }

    /**
     * Returns false because the layout observes nothing, so field changes never schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flag is read and cleared inside one synchronized block, and no views are updated.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static BaseFloatingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes root and attachToRoot on to DataBindingUtil.inflate unchanged.
     */
    @NonNull
    public static BaseFloatingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BaseFloatingDialogBinding>inflate(inflater, R.layout.base_floating_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BaseFloatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates base_floating_dialog with no parent and passes it to bind for the tag check.
     */
    @NonNull
    public static BaseFloatingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.base_floating_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static BaseFloatingDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Refuses any view whose tag is not exactly "layout/base_floating_dialog_0", throwing a
     * RuntimeException that includes the tag it found.
     */
    @NonNull
    public static BaseFloatingDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/base_floating_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaseFloatingDialogBinding(bindingComponent, view);
    }
}
