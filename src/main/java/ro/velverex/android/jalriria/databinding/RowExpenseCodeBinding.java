/*
 * Holds direct references to the four child views of the row_expense_code layout (two image views
 * and two text views), found once when the binding is created. The static inflate overloads either
 * hand the work to DataBindingUtil or inflate the layout themselves and pass it to bind, which
 * checks the root's tag before calling the constructor. The constructor maps the views, then marks
 * the binding dirty and requests a rebind. executeBindings only clears that mark, as the class
 * holds no variables to push into views. Every read or write of mDirtyFlags happens under the
 * instance lock.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import ro.velverex.android.jalriria.R;

public class RowExpenseCodeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is taken by
        // the root layout, so these ids fill slots 1 to 4.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.input, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.check, 4);
    }

    @android.support.annotation.NonNull
    public final android.widget.ImageView check;

    @android.support.annotation.NonNull
    public final android.widget.ImageView icon;

    @android.support.annotation.NonNull
    public final android.widget.TextView input;

    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    @android.support.annotation.NonNull
    public final android.widget.TextView name;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs. Afterwards 1 means a rebind is due and 0 means none is.
     */
    private long mDirtyFlags = -1;

    public RowExpenseCodeBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 5 is the root in slot 0 plus the four ids in sViewsWithIds. sIncludes is null
        // because this layout has no included layouts to resolve.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.check = (android.widget.ImageView) bindings[4];
        this.icon = (android.widget.ImageView) bindings[1];
        this.input = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout marker tag that bind() matched, now that the views are mapped.
        this.rootLayout.setTag(null);
        this.name = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // invalidate flag dirty only once we bind the data
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Only schedules executeBindings through the library rather than running it here, so
        // several invalidations can share one rebind.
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
        // Accepts any variable id and value and reports it as set, storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flag in one locked step, so an invalidateAll from another thread
        // cannot land between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports that no observed field change needs a rebind, whatever the ids.
        return false;
    }

    @android.support.annotation.NonNull
    public static RowExpenseCodeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. The four-argument form lets DataBindingUtil
        // inflate the layout and attach it to root when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowExpenseCodeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RowExpenseCodeBinding>inflate(inflater, ro.velverex.android.jalriria.R.layout.row_expense_code, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RowExpenseCodeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowExpenseCodeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the parent's layout params are not applied, and then runs
        // the tag check in bind.
        return bind(inflater.inflate(ro.velverex.android.jalriria.R.layout.row_expense_code, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RowExpenseCodeBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowExpenseCodeBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag, or the tag of any other layout, fails this exact string match and throws,
        // with the tag found put in the message.
        if (!"layout/row_expense_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowExpenseCodeBinding(bindingComponent, view);
    }
}
