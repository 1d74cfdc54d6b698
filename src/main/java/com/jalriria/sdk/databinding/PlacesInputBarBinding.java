/*
 * Gives typed access to the root of the places_input_bar layout and its four id'd views, for a
 * layout with no variables or expressions. Instances come from the inflate and bind factories,
 * either through DataBindingUtil or through bind, which checks the root's tag before calling the
 * constructor. The constructor fills the fields once through mapBindings, using the id-to-slot
 * table built in the static block. invalidateAll, hasPendingBindings and executeBindings share the
 * dirty flag under the instance lock, and a rebind only clears it because there is nothing to
 * apply.
 */
package com.jalriria.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalriria.sdk.R;

/**
 * Binding for the places_input_bar layout: the places input bar with the leading image, the input
 * field, the search progress and the cancel button.
 */
public class PlacesInputBarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final ImageView image;
    @NonNull
    public final EditText input;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is the root; the ids go to slots 1 to 4, which the constructor casts into image
        // (1), input (2), loading (3) and cancel (4).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.input, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.cancel, 4);
    }

    public PlacesInputBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 is the slot count: the root plus the four id'd views, all filled in one walk of the
        // view tree.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancel = (ImageView) bindings[4];
        this.image = (ImageView) bindings[1];
        this.input = (EditText) bindings[2];
        this.loading = (ProgressBar) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag has already served its check in bind, so it is cleared; setRootTag then
        // lets the root be mapped back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole binding, since no variable or observed field adds a bit of
            // its own.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing the flags under the lock is the whole pass, and
            // hasPendingBindings reports false afterwards.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PlacesInputBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlacesInputBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with the given parent lets the root take its layout params from it, even when
        // attachToRoot is false.
        return DataBindingUtil.<PlacesInputBarBinding>inflate(inflater, R.layout.places_input_bar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PlacesInputBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlacesInputBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the root gets no layout params from the XML, and bind then checks its
        // tag.
        return bind(inflater.inflate(R.layout.places_input_bar, null, false), bindingComponent);
    }

    @NonNull
    public static PlacesInputBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlacesInputBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, a view from another layout fails here. So does a view already passed
        // through the constructor, whose tag is now null.
        if (!"layout/places_input_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlacesInputBarBinding(bindingComponent, view);
    }
}
