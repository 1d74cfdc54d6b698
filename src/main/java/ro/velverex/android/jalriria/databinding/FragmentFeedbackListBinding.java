/*
 * Binds the fragment_feedback_list layout, whose root is a ConstraintLayout, to typed final fields
 * for its two text views and three buttons. The constructor fills a 6-slot array through
 * mapBindings and the static id table, then casts each slot into its field. A dirty mask under the
 * binding's monitor is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings. The static inflate and bind overloads build instances after the layout tag
 * check.
 */
package ro.velverex.android.jalriria.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class FragmentFeedbackListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Indices 1 to 5 must match the constructor's reads, e.g. R.id.call_support at 3 becomes
        // callSupport from bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.call_support, 3);
        sViewsWithIds.put(R.id.send_message, 4);
        sViewsWithIds.put(R.id.no_problem, 5);
    }
    // views
    @android.support.annotation.NonNull
    public final Button callSupport;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @android.support.annotation.NonNull
    public final Button noProblem;
    @android.support.annotation.NonNull
    public final Button sendMessage;
    @android.support.annotation.NonNull
    public final TextView subtitle;
    @android.support.annotation.NonNull
    public final TextView title;
    /**
     * All bits set at first, so the binding reports pending work before invalidateAll narrows the
     * mask to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentFeedbackListBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 6 is the root at 0 plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // If call_support is not a Button in the layout, construction throws ClassCastException
        // here.
        this.callSupport = (android.widget.Button) bindings[3];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout marker tag from the root once mapping is done.
        this.mboundView0.setTag(null);
        this.noProblem = (android.widget.Button) bindings[5];
        this.sendMessage = (android.widget.Button) bindings[4];
        this.subtitle = (android.widget.TextView) bindings[2];
        this.title = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules an executeBindings pass.
        invalidateAll();
    }

    /**
     * Updates the mask under the monitor, then requests the rebind after releasing the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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

    /**
     * No variables are declared, so nothing is stored and true is returned for any id.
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
     * Takes and zeroes the mask under the lock; with no expressions, that is the entire pass.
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
    public static FragmentFeedbackListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentFeedbackListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentFeedbackListBinding>inflate(inflater, ro.velverex.android.jalriria.R.layout.fragment_feedback_list, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentFeedbackListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root's layout parameters are not applied, then calls bind.
     */
    @android.support.annotation.NonNull
    public static FragmentFeedbackListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(ro.velverex.android.jalriria.R.layout.fragment_feedback_list, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentFeedbackListBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException containing the tag unless the view carries the
     * fragment_feedback_list marker; a null tag fails the check without a NullPointerException.
     */
    @android.support.annotation.NonNull
    public static FragmentFeedbackListBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_feedback_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFeedbackListBinding(bindingComponent, view);
    }}
