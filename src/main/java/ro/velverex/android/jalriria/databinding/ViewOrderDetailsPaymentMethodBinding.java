/*
 * Maps the view_order_details_payment_method layout, a CardView with three text views, onto
 * fields. The static block fills the id-to-slot table that the constructor passes to mapBindings.
 * The constructor then casts the four slots and marks everything dirty. The invalidate, pending
 * and execute methods share the dirty mask under the object's lock, and bind guards construction
 * with a layout tag check.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class ViewOrderDetailsPaymentMethodBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Created in its own initializer, which must stay above the static block so the puts below do
     * not hit null.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final TextView currency;
    @NonNull
    public final TextView labelCharged;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView method;

    // runtime
    private long mDirtyFlags = -1;

    static {
        // label_charged, currency and method go to slots 1, 2 and 3; slot 0 is the root.
        sViewsWithIds.put(R.id.label_charged, 1);
        sViewsWithIds.put(R.id.currency, 2);
        sViewsWithIds.put(R.id.method, 3);
    }

    public ViewOrderDetailsPaymentMethodBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Four slots; currency is slot 2 and labelCharged slot 1, following the table above rather
        // than field order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.currency = (TextView) bindings[2];
        this.labelCharged = (TextView) bindings[1];
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.method = (TextView) bindings[3];
        setRootTag(root);
        // Sets the mask to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any set bit, including the -1 left from construction, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable fields exist, so every id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any earlier bits become just bit 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock, so a later hasPendingBindings sees 0 unless invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewOrderDetailsPaymentMethodBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOrderDetailsPaymentMethodBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ViewOrderDetailsPaymentMethodBinding)DataBindingUtil.<ViewOrderDetailsPaymentMethodBinding>inflate(inflater, R.layout.view_order_details_payment_method, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewOrderDetailsPaymentMethodBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOrderDetailsPaymentMethodBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Detached inflate followed by bind, so a new binding is always created and the tag check
        // always runs.
        return bind(inflater.inflate(R.layout.view_order_details_payment_method, null, false), bindingComponent);
    }
    @NonNull
    public static ViewOrderDetailsPaymentMethodBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOrderDetailsPaymentMethodBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; any other tag, or none, throws.
        if (!"layout/view_order_details_payment_method_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOrderDetailsPaymentMethodBinding(bindingComponent, view);
    }

}
