/*
 * Binds the row_privacy_options layout, giving direct access to its label text view and its on/off
 * switch. Unlike the other rows, its root is a RelativeLayout. The constructor maps both views
 * from the inflated tree, clears the root's marker tag, and then marks the binding dirty and
 * schedules a rebind. executeBindings only resets that mark, since no variables are held. The
 * static inflate overloads reach the constructor either through DataBindingUtil or through bind,
 * which checks the root's tag first. mDirtyFlags is read and written under the instance lock.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import ro.velverex.android.jalriria.R;

public class RowPrivacyOptionsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The label takes slot 1 and the switch slot 2, with the root in slot 0.
        sViewsWithIds.put(R.id.label_text_view, 1);
        sViewsWithIds.put(R.id.set_switch, 2);
    }

    @android.support.annotation.NonNull
    public final android.widget.TextView labelTextView;

    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    @android.support.annotation.NonNull
    public final android.widget.Switch setSwitch;

    /**
     * All bits start set, so the binding reports a pending rebind before any invalidateAll. After
     * that, 1 means due and 0 means done.
     */
    private long mDirtyFlags = -1;

    public RowPrivacyOptionsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 3 covers the root and two ids. No included layouts exist, so sIncludes is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.labelTextView = (android.widget.TextView) bindings[1];
        // The root is cast to RelativeLayout here, so changing the root type in the layout
        // requires changing this cast and the field type.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag now that mapping is complete.
        this.rootLayout.setTag(null);
        this.setSwitch = (android.widget.Switch) bindings[2];
        setRootTag(root);
        // invalidate flag dirty only once we bind the data
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Hands the rebind to the library's scheduler instead of running it now.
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
        // Every id and value is reported as set, and none is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flag together under the lock that invalidateAll also takes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change causes a rebind.
        return false;
    }

    @android.support.annotation.NonNull
    public static RowPrivacyOptionsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Adds the default DataBindingComponent and forwards the parent and attach choice as
        // given.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowPrivacyOptionsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RowPrivacyOptionsBinding>inflate(inflater, ro.velverex.android.jalriria.R.layout.row_privacy_options, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RowPrivacyOptionsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowPrivacyOptionsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and no attach leave the row without parent layout params, and bind then
        // checks its tag.
        return bind(inflater.inflate(ro.velverex.android.jalriria.R.layout.row_privacy_options, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RowPrivacyOptionsBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RowPrivacyOptionsBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only an exact match to this marker passes. Any other tag, or null, throws with the found
        // tag in the message.
        if (!"layout/row_privacy_options_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowPrivacyOptionsBinding(bindingComponent, view);
    }
}
