/*
 * A LinearLayout that inflates the receipt layout into itself and shows what the presenter sends.
 * addReceiptContent makes the view visible, sets up the recycler and passes the rows to the
 * adapter. addReceiptTotal fills the payment section: the status text and colour come from the
 * status string, and the icon or cash text comes from the payment method. showEmptyState hides the
 * whole view.
 */
package ro.velverex.android.jalriria.features.shared.receipt;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalriria.sdk.utils.ImageUtils;

import java.util.ArrayList;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.SharedFeatureReceiptViewBinding;
import ro.velverex.android.jalriria.model_autogenerate.AmountData;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class ReceiptView extends LinearLayout implements ReceiptContract.View {

    /**
     * Named values for setMinFareHasLinkFlag.
     */
    public static final boolean MIN_FARE_NOT_CLICKABLE = false;
    public static final boolean MIN_FARE_WITH_LINK = true;

    /**
     * Picks the row layout the adapter draws. SEPARATOR rows carry no text.
     */
    protected enum ReceiptRowType {
        SEPARATOR,
        SIMPLE_ROW,
        ROW_WITH_DESCRIPTION,
        MIN_FARE_ROW
    }

    protected enum ReceiptRowColors {
        BLACK,
        GRAY,
        GREEN
    }

    private final Context context;

    private SharedFeatureReceiptViewBinding binding;

    private ReceiptAdapter receiptAdapter;

    public ReceiptView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }
    public ReceiptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }
    public ReceiptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context){
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shared_feature__receipt__view, this, true);
        receiptAdapter = new ReceiptAdapter(context);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmptyState() {
        setVisibility(GONE);
    }

    @Override
    public void addReceiptContent(@NonNull ArrayList<ReceiptRow> receiptRows) {
        setVisibility(VISIBLE);

        // Guards against a missing adapter. The visibility change above still applies.
        if (receiptAdapter == null) return;

        binding.receiptRecycler.setVisibility(VISIBLE);
        // A new layout manager and the same adapter are set on every call, so calling this again
        // reuses the adapter that already holds the rows.
        binding.receiptRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.receiptRecycler.setAdapter(receiptAdapter);
        // Keeps the list out of nested scrolling, so an enclosing scrolling parent handles the
        // scroll.
        binding.receiptRecycler.setNestedScrollingEnabled(false);

        receiptAdapter.addData(receiptRows);
    }

    @Override
    public void setMinFareHasLinkFlag(boolean value) {
        if (receiptAdapter != null) {
            receiptAdapter.setMinFareHasLinkFlag(value);
        }
    }

    @Override
    public void addReceiptTotal(@NonNull String paymentStatus, @NonNull AmountData.MethodEnum method, @NonNull String icon, @NonNull String totalTitle, @NonNull String totalValue, String cashTitle) {
        binding.receiptPayment.setVisibility(VISIBLE);

        // Status strings not listed here leave the status text as it was. For a pending cash
        // payment, only the text changes, so the text colour is whatever was set before.
        switch (paymentStatus) {
            case "completed":
                binding.receiptPaymentStatus.setText(context.getString(R.string.charged));
                binding.receiptPaymentStatus.setTextColor(ResourceManager.color(R.color.clever_text_gray));
                break;
            case "failed":
                binding.receiptPaymentStatus.setText(context.getString(R.string.payment_problems));
                binding.receiptPaymentStatus.setTextColor(ResourceManager.color(R.color.clever_text_red));
                break;
            case "pending":

                if (AmountData.MethodEnum.CASH.equals(method)) {
                    binding.receiptPaymentStatus.setText(ResourceManager.string(R.string.total));
                } else {
                    binding.receiptPaymentStatus.setText(context.getString(R.string.payment_pending_text));
                    binding.receiptPaymentStatus.setTextColor(ResourceManager.color(R.color.clever_text_yellow));
                }


                break;
            case "refunded":
                binding.receiptPaymentStatus.setText(context.getString(R.string.refunded));
                binding.receiptPaymentStatus.setTextColor(ResourceManager.color(R.color.clever_text_green));
                break;
            case "local_will_pay_by":
                binding.receiptPaymentStatus.setText(context.getString(R.string.will_pay_by));
                binding.receiptPaymentStatus.setTextColor(ResourceManager.color(R.color.clever_text_green));
                break;
        }

        binding.receiptCardText.setText(totalTitle);
        binding.receiptCardPaid.setText(totalValue);

        // Both images are hidden first, so a later call with another method does not leave the
        // earlier image showing.
        binding.receiptCardImage.setVisibility(GONE);
        binding.receiptCorporateImage.setVisibility(GONE);

        switch (method) {
            case CARD:
                binding.receiptCardImage.setVisibility(VISIBLE);
                ImageUtils.picassoLoad(context, icon, binding.receiptCardImage, R.drawable.ic_default_card);

                break;
            case CORPORATE:
                binding.receiptCorporateImage.setVisibility(VISIBLE);
                ImageUtils.picassoLoad(context, icon, binding.receiptCorporateImage, R.drawable.ic_corporate);

                break;
            // For cash, the card text becomes the cash label, and the extra text shows cashTitle,
            // which the presenter fills with the currency.
            case CASH:
                binding.receiptCashView.setVisibility(VISIBLE);
                binding.receiptCashView.setText(cashTitle);
                binding.receiptCardText.setText(R.string.cash);

                break;
        }

    }
}
