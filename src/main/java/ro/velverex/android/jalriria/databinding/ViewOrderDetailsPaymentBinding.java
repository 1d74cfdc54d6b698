/*
 * Gives typed access to the two views of view_order_details_payment: a ConstraintLayout root and a
 * RecyclerView list. Callers either inflate through DataBindingUtil or inflate detached and call
 * bind. bind checks the root tag, the constructor fills the fields from mapBindings and sets a
 * dirty mask, and executeBindings only clears that mask.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ro.velverex.android.jalriria.R;

public class ViewOrderDetailsPaymentBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final ConstraintLayout mboundView0;

    // runtime
    private long mDirtyFlags = -1;

    public ViewOrderDetailsPaymentBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root and 1 is the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.list = (RecyclerView) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag has served its check in bind and is replaced by setRootTag below.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero mask means invalidateAll ran, or the constructor's first rebind is still
            // queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variable fields here, so any id is accepted and the value is dropped.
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
        // No local fields were registered, so nothing can change and the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // After this the mask is 0 and stays there until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewOrderDetailsPaymentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOrderDetailsPaymentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ViewOrderDetailsPaymentBinding)DataBindingUtil.<ViewOrderDetailsPaymentBinding>inflate(inflater, R.layout.view_order_details_payment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewOrderDetailsPaymentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOrderDetailsPaymentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // With a null parent and attach set to false, the root comes back detached, and the root's
        // layout_ attributes are not applied by the inflater.
        return bind(inflater.inflate(R.layout.view_order_details_payment, null, false), bindingComponent);
    }
    @NonNull
    public static ViewOrderDetailsPaymentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOrderDetailsPaymentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view comes from another layout.
        if (!"layout/view_order_details_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOrderDetailsPaymentBinding(bindingComponent, view);
    }

}
