/*
 * Holds direct references to the five child views of the row_order_history layout: a bullet image,
 * date-time text, a second text row, an amount text and an arrow image. The class name does not
 * match the layout name, so the inflate overloads and the tag check in bind use row_order_history.
 * Views are looked up once in the constructor. The constructor then marks the binding dirty and
 * requests a rebind. executeBindings clears that mark and sets nothing, as there are no variables.
 * mDirtyFlags is the only mutable state, and it is read and written under the instance lock.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import ro.velverex.android.jalriria.R;

public class RowOrderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Assigns array slots 1 to 5 in this order. The root layout fills slot 0, and amount, for
        // example, is cast from slot 4 below.
        sViewsWithIds.put(R.id.bullet, 1);
        sViewsWithIds.put(R.id.date_time, 2);
        sViewsWithIds.put(R.id.row2, 3);
        sViewsWithIds.put(R.id.amount, 4);
        sViewsWithIds.put(R.id.arrow, 5);
    }

    @android.support.annotation.NonNull
    public final android.widget.TextView amount;

    @android.support.annotation.NonNull
    public final android.widget.ImageView arrow;

    @android.support.annotation.NonNull
    public final android.widget.ImageView bullet;

    @android.support.annotation.NonNull
    public final android.widget.TextView dateTime;

    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    @android.support.annotation.NonNull
    public final android.widget.TextView row2;

    /**
     * -1 has all bits set, so the binding counts as pending from the start. From then on, 1 marks
     * a due rebind and 0 a finished one.
     */
    private long mDirtyFlags = -1;

    public RowOrderBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 6 is the root plus five ids. sIncludes is null, so no included layouts are
        // mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.amount = (android.widget.TextView) bindings[4];
        this.arrow = (android.widget.ImageView) bindings[5];
        this.bullet = (android.widget.ImageView) bindings[1];
        this.dateTime = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the layout marker tag after the views have been collected.
        this.rootLayout.setTag(null);
        this.row2 = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // invalidate flag dirty only once we bind the data
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Defers the actual rebind to the library's scheduler.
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
        // Any id is accepted and reported as set, with no value stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flag and resetting it together under the lock keeps the pending state
        // consistent with invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never request a rebind in this binding.
        return false;
    }

    @android.support.annotation.NonNull
    public static RowOrderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowOrderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes R.layout.row_order_history, not a row_order layout, so the class name does not
        // point to the layout file.
        return android.databinding.DataBindingUtil.<RowOrderBinding>inflate(inflater, ro.velverex.android.jalriria.R.layout.row_order_history, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RowOrderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowOrderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the inflated row has no container layout params until
        // something adds it to a parent.
        return bind(inflater.inflate(ro.velverex.android.jalriria.R.layout.row_order_history, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RowOrderBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowOrderBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this marker for row_order_history exactly. Anything else, including
        // null, throws and reports the tag it found.
        if (!"layout/row_order_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowOrderBinding(bindingComponent, view);
    }
}
