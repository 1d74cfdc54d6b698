/*
 * Wraps the receipt view layout and exposes eight typed child views under a root LinearLayout: a
 * RecyclerView, a LinearLayout, two ImageViews and four TextViews. Callers set content through
 * these fields directly. The binding has no variables, so its rebind pass only clears the dirty
 * flag. Factories either inflate the layout or wrap an inflated view whose root tag matches, and
 * both routes end in the constructor.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class SharedFeatureReceiptViewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map for mapBindings. The ids take slots 1 to 8 and slot 0 is the root, which
     * gives the array length 9 used in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView receiptCardImage;
    @NonNull
    public final TextView receiptCardPaid;
    @NonNull
    public final TextView receiptCardText;
    @NonNull
    public final TextView receiptCashView;
    @NonNull
    public final ImageView receiptCorporateImage;
    @NonNull
    public final LinearLayout receiptPayment;
    @NonNull
    public final TextView receiptPaymentStatus;
    @NonNull
    public final RecyclerView receiptRecycler;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Nonzero while a rebind is pending; guarded by synchronized (this) wherever it is read or
     * written.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.receipt_recycler, 1);
        sViewsWithIds.put(R.id.receipt_payment, 2);
        sViewsWithIds.put(R.id.receipt_payment_status, 3);
        sViewsWithIds.put(R.id.receipt_corporate_image, 4);
        sViewsWithIds.put(R.id.receipt_card_image, 5);
        sViewsWithIds.put(R.id.receipt_cash_view, 6);
        sViewsWithIds.put(R.id.receipt_card_text, 7);
        sViewsWithIds.put(R.id.receipt_card_paid, 8);
    }

    /**
     * Reached only with a root tagged for this layout, as bind() checks. Each cast assumes the id
     * at that slot names a view of the listed type.
     */
    public SharedFeatureReceiptViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Set to -1 before mapping; invalidateAll at the end replaces it with 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots follow the static map, not the field order. receipt_card_image was put at 5, so
        // bindings[5] is that ImageView, and receipt_recycler at 1 gives bindings[1].
        this.receiptCardImage = (ImageView) bindings[5];
        this.receiptCardPaid = (TextView) bindings[8];
        this.receiptCardText = (TextView) bindings[7];
        this.receiptCashView = (TextView) bindings[6];
        this.receiptCorporateImage = (ImageView) bindings[4];
        this.receiptPayment = (LinearLayout) bindings[2];
        this.receiptPaymentStatus = (TextView) bindings[3];
        this.receiptRecycler = (RecyclerView) bindings[1];
        setRootTag(root);
        // Schedules the first rebind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static SharedFeatureReceiptViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SharedFeatureReceiptViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly. The layout tag on the new root satisfies
        // the check in bind().
        return bind(inflater.inflate(R.layout.shared_feature__receipt__view, null, false), bindingComponent);
    }

    @NonNull
    public static SharedFeatureReceiptViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SharedFeatureReceiptViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The DataBindingUtil path returns the binding for the inflated layout whether or not
        // attachToRoot places it inside root.
        return (SharedFeatureReceiptViewBinding) DataBindingUtil.inflate(inflater, R.layout.shared_feature__receipt__view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SharedFeatureReceiptViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SharedFeatureReceiptViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A mismatched or null tag throws a
        // RuntimeException naming what was found.
        if ("layout/shared_feature__receipt__view_0".equals(view.getTag())) {
            return new SharedFeatureReceiptViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Locked so this write cannot interleave with executeBindings clearing the flag.
     */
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
     * Resets the flags under the lock; with no expressions in this layout, nothing else runs.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
