/*
 * Wraps the view tree of the wait-for-validation layout so callers get typed references to its
 * login Button, message TextView and progress ProgressBar without looking them up by id. The
 * static inflate and bind methods either create the tree or accept an existing one, check its root
 * tag, and hand it to the constructor. The constructor collects the views into an array by index
 * and casts each slot to its field. A single dirty-flag field tracks whether a rebind is pending:
 * invalidateAll sets it, executeBindings clears it, and no view is updated from data here.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class FragmentWaitForValidationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ids take slots 1 to 3, and the casts in the constructor must use these same indices.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.message, 1);
        sViewsWithIds.put(R.id.login, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }


    @NonNull
    public final Button login;
    @NonNull
    public final TextView message;
    @NonNull
    public final ProgressBar progress;

    /**
     * All bits are set at first, so hasPendingBindings reports true before the first bind. The
     * constructor's invalidateAll then sets the flag to 1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentWaitForValidationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // The 4 is the slot count: the root at 0 plus the three ids in sViewsWithIds. For example,
        // bindings[2] holds the view with R.id.login, so if that view is not a Button, the cast
        // below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.login = (Button) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it to find the views.
        this.mboundView0.setTag(null);
        this.message = (TextView) bindings[1];
        this.progress = (ProgressBar) bindings[3];
        // Stores this binding on the root view, so the binding library can later look the binding
        // up from the view.
        setRootTag(root);
        invalidateAll();
    }


    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings take when they
        // write it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @NonNull
    public static FragmentWaitForValidationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWaitForValidationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentWaitForValidationBinding) DataBindingUtil.<FragmentWaitForValidationBinding>inflate(inflater, R.layout.fragment_wait_for_validation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentWaitForValidationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWaitForValidationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from its XML attributes, and
        // bind then checks the tag and wraps the view.
        return bind(inflater.inflate(R.layout.fragment_wait_for_validation, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWaitForValidationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWaitForValidationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. A view from another layout, or one with no tag, is
        // rejected here rather than failing a cast inside the constructor.
        if (!"layout/fragment_wait_for_validation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWaitForValidationBinding(bindingComponent, view);
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending flags under the lock in one step, so hasPendingBindings
            // is false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
