/*
 * Binds the fragment_order_details layout: a root FrameLayout whose LinearLayout at slot 1 holds
 * three included layouts, each with its own binding (trip, driver, payment method). Next to them
 * sit the scroll content, the receipt card with its ReceiptView, and the lost-item, report and
 * invoice text views. This binding is the parent of the three child bindings. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the children in the
 * order trip, driver, payment method. A change to a child marks that child's bit in mDirtyFlags
 * through onFieldChange.
 */
package ro.velverex.android.jalriria.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.features.shared.receipt.ReceiptView;

/**
 * Binding for the fragment_order_details layout: the trip, driver and payment method layouts
 * included in the content, the receipt card and the action links.
 */
public class FragmentOrderDetailsBinding extends ViewDataBinding {
    /**
     * Sized for all 11 slots; it records which slots hold included layouts rather than plain
     * views.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ScrollView content;
    @Nullable
    public final ViewOrderDetailsDriverBinding driverView;
    @NonNull
    public final TextView findLostItem;
    @NonNull
    public final TextView invoice;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Binding of the included view_order_details_payment_method layout, mapped into slot 4.
     */
    @Nullable
    public final ViewOrderDetailsPaymentMethodBinding paymentMethodView;
    @NonNull
    public final ReceiptView receiptView;
    @NonNull
    public final CardView receiptViewCard;
    @NonNull
    public final TextView report;
    @Nullable
    public final ViewOrderDetailsTripBinding tripView;
    /**
     * Bits 0 to 2 track the three children, and bit 3 (value 8) marks a full rebind. The initial
     * -1 sets them all.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(11);
        // The LinearLayout at slot 1 contains the three includes, which go to slots 2, 3 and 4 in
        // the order trip, driver, payment method; the name, slot and layout arrays must stay
        // aligned by position.
        sIncludes.setIncludes(1, new String[]{"view_order_details_trip", "view_order_details_driver", "view_order_details_payment_method"}, new int[]{2, 3, 4}, new int[]{R.layout.view_order_details_trip, R.layout.view_order_details_driver, R.layout.view_order_details_payment_method});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.receipt_view_card, 6);
        sViewsWithIds.put(R.id.receipt_view, 7);
        sViewsWithIds.put(R.id.find_lost_item, 8);
        sViewsWithIds.put(R.id.report, 9);
        sViewsWithIds.put(R.id.invoice, 10);
    }

    public FragmentOrderDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 passed here is the number of local field ids, matching the three child bits
        // checked in onFieldChange.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.content = (ScrollView) bindings[5];
        this.driverView = (ViewOrderDetailsDriverBinding) bindings[3];
        // Makes this binding the container of the child, so the child's rebind requests go through
        // this parent.
        setContainedBinding(this.driverView);
        this.findLostItem = (TextView) bindings[8];
        this.invoice = (TextView) bindings[10];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Both wrapper views lose the layout tags left by inflation; the root's plain tag is what
        // bind checked, so binding this root again throws.
        this.mboundView1.setTag(null);
        this.paymentMethodView = (ViewOrderDetailsPaymentMethodBinding) bindings[4];
        setContainedBinding(this.paymentMethodView);
        this.receiptView = (ReceiptView) bindings[7];
        this.receiptViewCard = (CardView) bindings[6];
        this.report = (TextView) bindings[9];
        this.tripView = (ViewOrderDetailsTripBinding) bindings[2];
        setContainedBinding(this.tripView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is bit 3, kept clear of the child bits 0 to 2, so a full rebind is distinguishable
            // from a change in one child.
            this.mDirtyFlags = 8L;
        }
        // Invalidating the children too means the next executeBindings refreshes all three, not
        // only this parent.
        this.tripView.invalidateAll();
        this.driverView.invalidateAll();
        this.paymentMethodView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work anywhere in a child counts as pending for the whole fragment, even when
        // this binding's own flags are 0.
        if (this.tripView.hasPendingBindings()) {
            return true;
        }
        if (this.driverView.hasPendingBindings()) {
            return true;
        }
        if (this.paymentMethodView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables of its own; any id and value is accepted, ignored, and
        // reported as set.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the same owner to each child keeps the children's observation tied to the
        // fragment's lifecycle, not left without an owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.tripView.setLifecycleOwner(lifecycleOwner);
        this.driverView.setLifecycleOwner(lifecycleOwner);
        this.paymentMethodView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 2 are the included bindings; a change of the whole child (fieldId 0)
        // marks its bit dirty.
        if (localFieldId < 0 || localFieldId >= 3 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // For example, localFieldId 1 with fieldId 0 sets bit 1 and the flags gain 2. Calls
            // with ids outside 0 to 2 or with a nonzero fieldId return false before reaching this
            // point.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and cleared under the lock, then the children run outside it.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // executeBindingsOn has each child run its own pending bindings, in the same trip, driver,
        // payment method order used elsewhere.
        executeBindingsOn(this.tripView);
        executeBindingsOn(this.driverView);
        executeBindingsOn(this.paymentMethodView);
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and attach flag, and builds
        // this binding along with its three children.
        return DataBindingUtil.<FragmentOrderDetailsBinding>inflate(inflater, R.layout.fragment_order_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_order_details, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_order_details carries layout/fragment_order_details_0; a null
        // or foreign tag throws a RuntimeException quoting it.
        if (!"layout/fragment_order_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderDetailsBinding(bindingComponent, view);
    }
}
