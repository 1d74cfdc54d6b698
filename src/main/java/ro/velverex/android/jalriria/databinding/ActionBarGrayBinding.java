/*
 * Binds the action_bar_gray layout: a root ConstraintLayout, kept private, plus two buttons and a
 * title text that are exposed as public final fields. The bind and inflate entry points check or
 * create the tagged root view and then build the binding. The constructor maps the root to slot 0
 * and three id-matched views to slots 1 to 3. No variables or observables are bound, so a rebind
 * only resets the dirty flag.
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
import android.widget.Button;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class ActionBarGrayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives leftButton slot 1, title slot 2 and rightButton slot 3. The root is not listed because
     * mapBindings places it at slot 0 through its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button leftButton;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final TextView title;
    /**
     * The root view is held privately. Callers reach it through the binding's getRoot.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 1.
     */
    private long mDirtyFlags = -1L;

    public ActionBarGrayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 4 covers the root plus the three ids. Adding a view means raising this
        // count and adding a table entry.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.leftButton = (Button) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the layout tag after mapBindings has read it, so the root keeps no layout marker.
        this.mboundView0.setTag(null);
        this.rightButton = (Button) bindings[3];
        this.title = (TextView) bindings[2];
        // Records this binding on the root for later lookups through DataBindingUtil.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActionBarGrayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionBarGrayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact action_bar_gray root tag is accepted. Any other view, including one whose
        // tag is null, throws a RuntimeException naming that tag.
        if (!"layout/action_bar_gray_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActionBarGrayBinding(bindingComponent, view);
        }
    }

    @NonNull
    public static ActionBarGrayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionBarGrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The null parent means the XML root's layout_ attributes are not turned into LayoutParams
        // here.
        return bind(inflater.inflate(R.layout.action_bar_gray, null, false), bindingComponent);
    }

    @NonNull
    public static ActionBarGrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping R.layout.action_bar_gray to this binding
        // class.
        return (ActionBarGrayBinding) DataBindingUtil.inflate(inflater, R.layout.action_bar_gray, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActionBarGrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough to mark the one pending rebind.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings has run once.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is not stored, and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this always reports no change.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftButton, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rightButton, 3);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resets the flags so hasPendingBindings turns false. There are no expressions to
            // evaluate.
            this.mDirtyFlags = 0L;
        }
    }
}
