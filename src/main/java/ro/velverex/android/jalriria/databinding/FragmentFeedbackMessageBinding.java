/*
 * Holds the view references for the fragment_feedback_message layout, together with the data
 * binding bookkeeping around them. A caller gets an instance through inflate or bind. The
 * constructor has ViewDataBinding.mapBindings walk the inflated tree once, filling an array whose
 * slots are chosen by sViewsWithIds, and then casts each slot into a public field. The layout
 * declares no variables and no observed fields, so the invalidateAll, hasPendingBindings and
 * executeBindings cycle only sets and clears a dirty bit.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class FragmentFeedbackMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for
        // the root, so the seven ids take slots 1 to 7, and the constructor reads
        // R.id.call_support back from bindings[6].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.input, 2);
        sViewsWithIds.put(R.id.cancel, 3);
        sViewsWithIds.put(R.id.send, 4);
        sViewsWithIds.put(R.id.separator, 5);
        sViewsWithIds.put(R.id.call_support, 6);
        sViewsWithIds.put(R.id.progress, 7);
    }
    
    @NonNull
    public final TextView callSupport;
    
    @NonNull
    public final TextView cancel;
    
    @NonNull
    public final EditText input;
    
    @NonNull
    public final ProgressBar progress;
    
    @NonNull
    public final TextView send;
    
    @NonNull
    public final View separator;
    
    @NonNull
    public final TextView title;
    
    /**
     * Starts as -1L with every bit set, so hasPendingBindings reports true from construction
     * onward. Every read and write of this field is done under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    
    @NonNull
    private final ConstraintLayout mboundView0;
    
    
    public FragmentFeedbackMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding tracks, which is why onFieldChange
        // has no cases.
        super(bindingComponent, root, 0);
        // 8 is the length of the array: the root in slot 0 plus the seven ids in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.callSupport = ((TextView) bindings[6] );
        this.cancel = ((TextView) bindings[3] );
        this.input = ((EditText) bindings[2] );
        this.mboundView0 = ((ConstraintLayout) bindings[0] );
        // Clears the plain tag on the view in slot 0, the tag that bind checks, once mapping is
        // done.
        this.mboundView0.setTag(null);
        this.progress = ((ProgressBar) bindings[7] );
        this.send = ((TextView) bindings[4] );
        this.separator = ((View) bindings[5] );
        this.title = ((TextView) bindings[1] );
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single dirty bit, and requestRebind then schedules executeBindings to
                // clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Accepts any variable id and value without storing either of them, and reports true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and resets them to zero inside one lock. An invalidateAll that runs
            // after this point sets the bit again for the next pass. With no variables, nothing is
            // applied after the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @NonNull
    public static FragmentFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding for this layout id, and the result is cast to
        // this type. When attachToRoot is false, root only supplies layout params.
        return (FragmentFeedbackMessageBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_feedback_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against a
        // parent. The view then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_feedback_message, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentFeedbackMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFeedbackMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a view with a null tag also takes the throw path
        // instead of causing a NullPointerException.
        if (!"layout/fragment_feedback_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFeedbackMessageBinding(bindingComponent, view);
    }
}
