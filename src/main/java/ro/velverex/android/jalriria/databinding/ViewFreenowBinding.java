/*
 * Gives typed access to the views of the view_freenow layout. A static inflate or bind call checks
 * the root tag, and the constructor collects six views through mapBindings into fields. A long
 * dirty mask, guarded by the object's own lock, tracks whether a rebind is pending. invalidateAll
 * sets the mask and asks for a rebind; executeBindings later clears it without touching any view,
 * so the class holds views and keeps the base class's rebind bookkeeping.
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

public class ViewFreenowBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final LinearLayout button;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView headline;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    // runtime
    private long mDirtyFlags = -1;

    public ViewFreenowBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Six slots: index 0 is the root and 1 to 5 are the child views; each cast below relies on
        // its slot holding that exact view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.button = (LinearLayout) bindings[3];
        this.headline = (TextView) bindings[1];
        this.logo = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag has already been checked by bind; setRootTag below stores this
        // binding on the root in its place.
        this.mboundView0.setTag(null);
        this.subtitle = (TextView) bindings[5];
        this.title = (TextView) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing anything, since this class has no variable fields to hold
        // a value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 local fields, so no id can match and every change
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same monitor used by invalidateAll and hasPendingBindings keeps
            // the three from seeing a half-updated mask.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewFreenowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewFreenowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ViewFreenowBinding)DataBindingUtil.<ViewFreenowBinding>inflate(inflater, R.layout.view_freenow, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewFreenowBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewFreenowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and goes straight to bind, so the tag check always
        // runs and a new binding is built each time.
        return bind(inflater.inflate(R.layout.view_freenow, null, false), bindingComponent);
    }
    @NonNull
    public static ViewFreenowBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewFreenowBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag and fails here with a
        // RuntimeException; a view with no tag fails too, because equals on null is false.
        if (!"layout/view_freenow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewFreenowBinding(bindingComponent, view);
    }

}
