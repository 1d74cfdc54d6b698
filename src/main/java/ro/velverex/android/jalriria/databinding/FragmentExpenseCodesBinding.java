/*
 * Binds the fragment_expense_codes layout, whose root is a ConstraintLayout, to typed final fields
 * for its 8 id-bearing views. The constructor runs mapBindings over a 9-slot array built from the
 * static id table and casts each slot into its field. A dirty mask under the binding's monitor
 * starts with every bit set, is narrowed to 1 by invalidateAll and is zeroed by executeBindings.
 * The static inflate and bind overloads create instances, and bind checks the layout tag first.
 */
package ro.velverex.android.jalriria.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class FragmentExpenseCodesBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Indices 1 to 8 are handed out here. The constructor must read the same index for each
        // id: R.id.list at 6 pairs with bindings[6].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.input_icon, 1);
        sViewsWithIds.put(R.id.input, 2);
        sViewsWithIds.put(R.id.clear, 3);
        sViewsWithIds.put(R.id.label_code_list, 4);
        sViewsWithIds.put(R.id.error, 5);
        sViewsWithIds.put(R.id.list, 6);
        sViewsWithIds.put(R.id.order, 7);
        sViewsWithIds.put(R.id.progress, 8);
    }
    // views
    @android.support.annotation.NonNull
    public final ImageView clear;
    @android.support.annotation.NonNull
    public final TextView error;
    @android.support.annotation.NonNull
    public final EditText input;
    @android.support.annotation.NonNull
    public final ImageView inputIcon;
    @android.support.annotation.NonNull
    public final TextView labelCodeList;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView list;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @android.support.annotation.NonNull
    public final Button order;
    @android.support.annotation.NonNull
    public final ProgressBar progress;
    /**
     * Starts at -1L, so a pending binding is reported before the first invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentExpenseCodesBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 9 is the root at slot 0 plus the eight ids from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.clear = (android.widget.ImageView) bindings[3];
        this.error = (android.widget.TextView) bindings[5];
        this.input = (android.widget.EditText) bindings[2];
        this.inputIcon = (android.widget.ImageView) bindings[1];
        this.labelCodeList = (android.widget.TextView) bindings[4];
        // If the layout's list view is not a RecyclerView, this cast throws ClassCastException
        // while the binding is built.
        this.list = (android.support.v7.widget.RecyclerView) bindings[6];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the layout marker tag from the root once its views are mapped.
        this.mboundView0.setTag(null);
        this.order = (android.widget.Button) bindings[7];
        this.progress = (android.widget.ProgressBar) bindings[8];
        setRootTag(root);
        // Flags the new binding dirty and requests a rebind, so an executeBindings pass is
        // scheduled.
        invalidateAll();
    }

    /**
     * Writes the mask under the monitor and calls requestRebind only after releasing it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables belong to this layout, so nothing is stored and true is returned for any id.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Swaps the mask to 0 in one locked step. With no binding expressions, clearing it completes
     * the pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static FragmentExpenseCodesBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentExpenseCodesBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentExpenseCodesBinding>inflate(inflater, ro.velverex.android.jalriria.R.layout.fragment_expense_codes, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentExpenseCodesBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the root's layout parameters are dropped, then checks the tag
     * through bind.
     */
    @android.support.annotation.NonNull
    public static FragmentExpenseCodesBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(ro.velverex.android.jalriria.R.layout.fragment_expense_codes, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentExpenseCodesBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException naming the tag when the view's tag is null or is not the
     * fragment_expense_codes marker.
     */
    @android.support.annotation.NonNull
    public static FragmentExpenseCodesBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_expense_codes_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExpenseCodesBinding(bindingComponent, view);
    }}
