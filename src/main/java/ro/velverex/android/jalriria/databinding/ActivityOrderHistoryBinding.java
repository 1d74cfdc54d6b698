/*
 * Binds the activity_order_history layout and exposes six child views as fields: the back and info
 * images, two title texts, a progress bar and the fragment container. A static id-to-slot table
 * tells mapBindings where each found view goes in the array of seven, and the constructor casts
 * each slot to its field type. The dirty flag lets the rebind cycle run once after construction,
 * but executeBindings writes nothing into the views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

/**
 * Binding for the activity_order_history layout: the order history activity with a header with
 * back, titles and info, a progress bar and the fragment container.
 */
public class ActivityOrderHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView back;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ImageView info;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView titleBottom;
    @NonNull
    public final TextView titleTop;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot numbers must match the indexes the constructor reads; for example, R.id.info goes
        // to slot 4 and is cast to ImageView as info. Changing one side alone would hand a field
        // the wrong view or fail the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title_top, 2);
        sViewsWithIds.put(R.id.title_bottom, 3);
        sViewsWithIds.put(R.id.info, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.fragment_container, 6);
    }

    public ActivityOrderHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots hold the root at 0 plus the six ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[1];
        this.fragmentContainer = (FrameLayout) bindings[6];
        this.info = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.progress = (ProgressBar) bindings[5];
        this.titleBottom = (TextView) bindings[3];
        this.titleTop = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag and calling requestRebind schedules executeBindings, which will reset the
     * flag to zero.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings has run, because the flag starts at -1
     * and is only zeroed there.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are tracked, so a change never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Uses the default binding component; DataBindingUtil inflates R.layout.activity_order_history
     * and returns this binding type.
     */
    @NonNull
    public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityOrderHistoryBinding>inflate(inflater, R.layout.activity_order_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_order_history, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag check rejects any view not inflated from activity_order_history, throwing before a
     * binding with miscast fields can be built.
     */
    @NonNull
    public static ActivityOrderHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_order_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderHistoryBinding(bindingComponent, view);
    }
}
