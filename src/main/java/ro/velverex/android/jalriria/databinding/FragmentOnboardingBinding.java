/*
 * Holds the view references for the fragment_onboarding layout: a WebView and a ProgressBar inside
 * a ConstraintLayout root. Callers obtain it through the inflate or bind overloads. bind first
 * checks the root's tag, and the constructor then maps the tree into a three-slot array and keeps
 * the views in fields. Since the layout binds no variables, invalidateAll, hasPendingBindings and
 * executeBindings only manage mDirtyFlags under synchronized(this).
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
import android.webkit.WebView;
import android.widget.ProgressBar;

import ro.velverex.android.jalriria.R;

public class FragmentOnboardingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // R.id.web_view goes to slot 1 and R.id.progress to slot 2, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.progress, 2);
    }
    
    @NonNull
    public final ProgressBar progress;
    
    @NonNull
    public final WebView webView;
    
    /**
     * Non-zero from the start, so a rebind is pending as soon as the binding exists.
     */
    private long mDirtyFlags = -1L;
    
    @NonNull
    private final ConstraintLayout mboundView0;
    
    
    public FragmentOnboardingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: one for the root and one for each of the two ids.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = ((ConstraintLayout) bindings[0] );
        this.mboundView0.setTag(null);
        this.progress = ((ProgressBar) bindings[2] );
        // Unlike the fleet screen, this uses the platform WebView type, so any WebView subclass
        // under R.id.web_view passes the cast.
        this.webView = ((WebView) bindings[1] );
        setRootTag(root);
        // Requests the first rebind, which resets the initial -1L flags.
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any current bits with 0x1 under the lock, then calls requestRebind
                // outside it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains set, whether from the initial -1L or from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Every call reports success, though nothing is stored.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock is the whole effect of this method, because this layout has
            // no bound expressions.
            mDirtyFlags = 0;
        }
    }
    
    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns whatever DataBindingUtil builds for R.layout.fragment_onboarding, cast to this
        // class.
        return (FragmentOnboardingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and must pass the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_onboarding, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without exactly this tag, a null tag included, throws a RuntimeException that
        // shows the tag found.
        if (!"layout/fragment_onboarding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOnboardingBinding(bindingComponent, view);
    }
}
