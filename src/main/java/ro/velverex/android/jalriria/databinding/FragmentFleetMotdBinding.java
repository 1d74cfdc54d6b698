/*
 * Holds the view references for the fragment_fleet_motd layout: a WebViewSSL and a ProgressBar
 * under a ConstraintLayout root. The inflate overloads either hand the work to DataBindingUtil or
 * inflate the layout and pass it to bind. bind checks the root's tag and then calls the
 * constructor, which maps the tree into a three-slot array and keeps each view in a field. No
 * variables or observed fields exist, so rebinding only clears mDirtyFlags.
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
import android.widget.ProgressBar;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.widgets.WebViewSSL;

public class FragmentFleetMotdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The values are array slots, not view ids: R.id.webview goes to slot 1 and R.id.progress
        // to slot 2, and the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview, 1);
        sViewsWithIds.put(R.id.progress, 2);
    }
    
    @NonNull
    public final ProgressBar progress;
    
    @NonNull
    public final WebViewSSL webview;
    
    /**
     * -1L marks the binding dirty until the first executeBindings run resets it to 0.
     */
    private long mDirtyFlags = -1L;
    
    @NonNull
    private final ConstraintLayout mboundView0;
    
    
    public FragmentFleetMotdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size of 3 covers the root plus the two ids in sViewsWithIds. A smaller size would
        // leave no room for slot 2.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = ((ConstraintLayout) bindings[0] );
        this.mboundView0.setTag(null);
        this.progress = ((ProgressBar) bindings[2] );
        // The cast expects the view under R.id.webview to be the app's WebViewSSL. Any other class
        // there makes the constructor throw ClassCastException.
        this.webview = ((WebViewSSL) bindings[1] );
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever bits were set with 0x1, which is enough to make
                // hasPendingBindings true again.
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
    
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Reports true for every variable id, even though nothing is stored.
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Returns false because no observable field is registered, so a field change never
        // triggers a rebind.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags to zero under the lock so that hasPendingBindings turns false. The
            // local copy has no further use because no values are bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @NonNull
    public static FragmentFleetMotdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFleetMotdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The three-argument overload above arrives here with the default component.
        return (FragmentFleetMotdBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_fleet_motd, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentFleetMotdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFleetMotdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing null and false returns the bare inflated root, which bind then validates.
        return bind(inflater.inflate(R.layout.fragment_fleet_motd, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentFleetMotdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFleetMotdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this string, and the message includes the tag
        // it found.
        if (!"layout/fragment_fleet_motd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFleetMotdBinding(bindingComponent, view);
    }
}
