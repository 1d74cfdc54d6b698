/*
 * Holds the view references for the fragment_input_code layout: two TextViews for close and
 * info_text, an EditText input, and a no_code TextView. Entry goes through the static inflate and
 * bind methods, which all end in the constructor or in DataBindingUtil.inflate. The constructor
 * fills a five-slot array through mapBindings, and sViewsWithIds decides which slot each id lands
 * in. The only state is mDirtyFlags, guarded by the instance lock and cleared by executeBindings.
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
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class FragmentInputCodeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table shared by every instance. close, info_text, input and no_code take
        // slots 1 to 4 in that order, and slot 0 stays for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.info_text, 2);
        sViewsWithIds.put(R.id.input, 3);
        sViewsWithIds.put(R.id.no_code, 4);
    }
    
    @NonNull
    public final TextView close;
    
    @NonNull
    public final TextView infoText;
    
    @NonNull
    public final EditText input;
    
    @NonNull
    public final TextView noCode;
    
    /**
     * All bits start set, so a new binding counts as having pending bindings until executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;
    
    @NonNull
    private final ConstraintLayout mboundView0;
    
    
    /**
     * bindingComponent may be null when it comes from the default-component overloads, and it is
     * passed through as given.
     */
    public FragmentInputCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 equals one root slot plus the four mapped ids.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.close = ((TextView) bindings[1] );
        this.infoText = ((TextView) bindings[2] );
        this.input = ((EditText) bindings[3] );
        this.mboundView0 = ((ConstraintLayout) bindings[0] );
        // Drops the layout tag from the slot-0 view after mapping, so the tag bind matched no
        // longer stays on that view.
        this.mboundView0.setTag(null);
        this.noCode = ((TextView) bindings[4] );
        setRootTag(root);
        // Marks the binding dirty and requests a rebind right after construction.
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Always true, with no variable kept.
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
            // The reset is done under synchronized(this) to match invalidateAll. Because the
            // layout has no bound values, nothing happens after it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands creation to DataBindingUtil, which returns this binding type for
        // R.layout.fragment_input_code.
        return (FragmentInputCodeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_input_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then validates the result through bind.
        return bind(inflater.inflate(R.layout.fragment_input_code, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentInputCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInputCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws a RuntimeException that names the tag it found.
        if (!"layout/fragment_input_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInputCodeBinding(bindingComponent, view);
    }
}
