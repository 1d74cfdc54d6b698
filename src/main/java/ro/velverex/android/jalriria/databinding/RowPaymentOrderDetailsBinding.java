/*
 * Binds the row_payment_order_details layout, whose only referenced child is a single title text
 * view, looked up once when the binding is built. Views reach the constructor in one of two ways.
 * Either DataBindingUtil inflates them, or an inflate overload inflates the layout and passes it
 * through bind's tag check. The constructor then marks the binding dirty and requests a rebind.
 * executeBindings clears that mark without updating views, since the class holds no variables.
 * mDirtyFlags is guarded by the instance lock.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import ro.velverex.android.jalriria.R;

public class RowPaymentOrderDetailsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title is the lone mapped id and takes slot 1, after the root in slot 0.
        sViewsWithIds.put(R.id.title, 1);
    }

    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    @android.support.annotation.NonNull
    public final android.widget.TextView title;

    /**
     * Starts as all bits set, so hasPendingBindings is true from construction. Afterwards 1 means
     * a rebind is due and 0 means it has run.
     */
    private long mDirtyFlags = -1;

    public RowPaymentOrderDetailsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 2 counts the root and the title. sIncludes is null because nothing is included.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the marker tag that identified this layout to bind().
        this.rootLayout.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // invalidate flag dirty only once we bind the data
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings rather than invoking it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Returns true for every id, without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing happen under one lock, so a concurrent invalidateAll is not
        // overwritten between the two steps.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field id leads to a rebind.
        return false;
    }

    @android.support.annotation.NonNull
    public static RowPaymentOrderDetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and keeps the caller's parent and attach flag.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowPaymentOrderDetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RowPaymentOrderDetailsBinding>inflate(inflater, ro.velverex.android.jalriria.R.layout.row_payment_order_details, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RowPaymentOrderDetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowPaymentOrderDetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params apply, then hands the view to bind
        // for the tag check.
        return bind(inflater.inflate(ro.velverex.android.jalriria.R.layout.row_payment_order_details, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RowPaymentOrderDetailsBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowPaymentOrderDetailsBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the tag is exactly this marker. A null tag fails too, and the message
        // shows it.
        if (!"layout/row_payment_order_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowPaymentOrderDetailsBinding(bindingComponent, view);
    }
}
