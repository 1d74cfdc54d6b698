/*
 * Wraps the receipt row layout and hands out its four child views (one ImageView and three
 * TextViews under a root LinearLayout) as typed fields, so callers fill them directly. A static
 * factory either inflates the layout or binds a view that is already inflated. Both routes end in
 * the constructor, which maps the views once and marks the binding dirty. The binding holds no
 * variables or expressions, so a scheduled rebind only clears the dirty flag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class SharedFeatureReceiptRowBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings fills. Slot 0 is kept for
     * the root, so the ids take slots 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView receiptDetails;
    @NonNull
    public final ImageView receiptIcon;
    @NonNull
    public final TextView receiptLeft;
    @NonNull
    public final TextView receiptRight;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Any nonzero value means a rebind is pending. It is read and written only inside synchronized
     * (this) blocks.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.receipt_icon, 1);
        sViewsWithIds.put(R.id.receipt_left, 2);
        sViewsWithIds.put(R.id.receipt_right, 3);
        sViewsWithIds.put(R.id.receipt_details, 4);
    }

    public SharedFeatureReceiptRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The array length 5 covers the root plus the four id slots. For example, receipt_icon
        // maps to 1, so bindings[1] holds the ImageView.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag that bind() matched on; setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        this.receiptDetails = (TextView) bindings[4];
        this.receiptIcon = (ImageView) bindings[1];
        this.receiptLeft = (TextView) bindings[2];
        this.receiptRight = (TextView) bindings[3];
        setRootTag(root);
        // Replaces the -1 set above with 1 and schedules the first executeBindings, so
        // hasPendingBindings reports true until that pass runs.
        invalidateAll();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static SharedFeatureReceiptRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SharedFeatureReceiptRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root gets no parent layout params. The
        // new view still carries its layout tag, so bind() accepts it.
        return bind(inflater.inflate(R.layout.shared_feature__receipt__row, null, false), bindingComponent);
    }

    @NonNull
    public static SharedFeatureReceiptRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SharedFeatureReceiptRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil rather than bind(), so the result is the same binding
        // whether or not the view is attached to root.
        return (SharedFeatureReceiptRowBinding) DataBindingUtil.inflate(inflater, R.layout.shared_feature__receipt__row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SharedFeatureReceiptRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SharedFeatureReceiptRowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is missing or belongs to another layout fails this equals test (a null
        // tag included) and raises a RuntimeException that names the tag found.
        if ("layout/shared_feature__receipt__row_0".equals(view.getTag())) {
            return new SharedFeatureReceiptRowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only marks the binding clean under the lock, since no expression in this layout needs to be
     * applied.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
