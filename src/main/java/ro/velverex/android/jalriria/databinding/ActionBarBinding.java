/*
 * Wraps one inflated actionbar layout and exposes six of its views as typed final fields, so
 * callers can skip findViewById. The static inflate and bind methods check the root's layout tag
 * and then call the constructor. The constructor fills a six-slot array through mapBindings, using
 * the sViewsWithIds table, and casts each slot to its field. No variables or observable fields are
 * bound, so the dirty flag only tracks a pending rebind that has nothing to update.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class ActionBarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array. It is filled in the static block,
     * and slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView callButtonFeedback;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final RelativeLayout linearLayoutHeaderTop;
    @NonNull
    public final View reportAProblemView;
    @NonNull
    public final TextView tvTitle;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActionBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are six slots. Slot 0 is the root, found through the _0 suffix of its layout tag,
        // and slots 1 to 5 come from sViewsWithIds. A new view needs both a table entry and a
        // larger count here.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.callButtonFeedback = (ImageView) bindings[5];
        this.ivBack = (ImageView) bindings[3];
        this.ivMenu = (ImageView) bindings[2];
        this.linearLayoutHeaderTop = (RelativeLayout) bindings[0];
        // The layout tag has done its job in mapBindings, so it is removed from the slot-0 view.
        this.linearLayoutHeaderTop.setTag(null);
        this.reportAProblemView = (View) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view
        // later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActionBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and throws. Only a view inflated from the actionbar
        // layout passes, and a missing tag gives a message ending in null.
        if (!"layout/actionbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActionBarBinding(bindingComponent, view);
        }
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root's layout_ attributes get no
        // LayoutParams until the caller adds it to a parent.
        return bind(inflater.inflate(R.layout.actionbar, null, false), bindingComponent);
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class by layout id, so this cast holds only while
        // R.layout.actionbar maps to this class.
        return (ActionBarBinding) DataBindingUtil.inflate(inflater, R.layout.actionbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, because no variables exist to claim other bits.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings runs and zeroes the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are held, so the value is dropped and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    static {
        // Built once when the class loads, before any constructor reads it in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivMenu, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.reportAProblemView, 4);
        sViewsWithIds.put(R.id.callButtonFeedback, 5);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flags under the lock makes hasPendingBindings return false. No view
            // update follows.
            this.mDirtyFlags = 0L;
        }
    }
}
