/*
 * Shows a scrolling list of past orders. For each row, the status line, bullet color and amount
 * are chosen from the order state, the payment state and the payment method. The response passed
 * to newInstance reaches the presenter in onCreate, and onViewCreated asks the presenter for it
 * only after the adapter and scroll listener are wired, so showItems can draw. Scrolling near the
 * end asks the host for more rows, and the host appends them through addData. A confirmed
 * long-press deletion goes through presenter and repository back to removeItem, which tells the
 * host, and the presenter then re-reads the list.
 */
package ro.velverex.android.jalriria.features.shared.order_history.list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.features.recycler_v2.PaginationScrollListener;
import com.jalriria.sdk.features.recycler_v2.SimpleBindingAdapter;
import com.jalriria.sdk.utils.MoneyUtils;

import java.util.ArrayList;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentOrderHistoryListBinding;
import ro.velverex.android.jalriria.databinding.RowOrderBinding;
import ro.velverex.android.jalriria.features.shared.order_history.api.OrderHistoryResponse;
import ro.velverex.android.jalriria.model.HistoryItem;
import ro.velverex.android.jalriria.model.HistoryItemData;
import ro.velverex.android.jalriria.model.Order;
import ro.velverex.android.jalriria.model.Payment;
import ro.velverex.android.jalriria.model_autogenerate.PaymentMethod;

public class OrderHistoryListFragment
        extends BaseFragment<FragmentOrderHistoryListBinding, OrderHistoryListPresenter, OrderHistoryListFragmentListener>
        implements OrderHistoryListContract.View {

    /**
     * Bundle key for the parcelled history response; newInstance writes it and onCreate reads it
     * back.
     */
    private static final String ARG_DATA = "data";
    private static final String ARG_PAGE_SIZE = "pageSize";

    /**
     * Built at field initialisation with the application context, so the adapter exists before the
     * fragment has a view. setupView binds one row and onItemSelected forwards taps.
     */
    private SimpleBindingAdapter<RowOrderBinding, HistoryItem> adapter = new SimpleBindingAdapter<RowOrderBinding, HistoryItem>(DebugApplication.getAppContext(), R.layout.row_order_history) {
        @Override
        public void setupView(final int item, RowOrderBinding binding, final HistoryItem data) {
            HistoryItemData historyItemData = data.getData();
            binding.dateTime.setText(historyItemData.getOrder().getDisplayStartDateTime());
            // Derives a payment state for the second switch below. With a payment record, the
            // payment object computes it, given whether the order is in progress. Without one, a
            // finished order (inProgress 0) counts as COMPLETED. An order still in progress stays
            // UNKNOWN, and no payment case matches UNKNOWN.
            Order.State state = historyItemData.getOrder().getOrderState();
            Payment.State paymentState = Payment.State.UNKNOWN;
            if (historyItemData.getPayment() != null) {
                paymentState = historyItemData.getPayment().getPaymentState(historyItemData.getOrder().getInProgress() == 1);
            } else {
                if (historyItemData.getOrder().getInProgress() == 0) {
                    paymentState = Payment.State.COMPLETED;
                }
            }

            // A long press opens the delete dialog, which itself refuses running trips. Returning
            // false reports the long click as not consumed.
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(data);
                    return false;
                }
            });


            // Rows are recycled, so each bind starts with the amount visible and later branches
            // hide it again where needed.
            binding.amount.setVisibility(View.VISIBLE);

            if (historyItemData.getPayment() != null) {
                // With a payment record, a cash order shows the cash label only when the driver's
                // fleet is a taxi fleet; other cash orders show the formatted payment amount.
                if (historyItemData.getPaymentInfo().getMethod().equals(PaymentMethod.CASH) && historyItemData.getDriver().getVehicle().getFleet().isTaxi()) {
                    binding.amount.setText(R.string.cash);
                } else {
                    // If the payment amount is null, the text is cleared so a recycled row does
                    // not keep the previous item's amount.
                    if (data.getData().getOrder().getAmountPayment() != null) {
                        binding.amount.setText(MoneyUtils.printVal(historyItemData.getOrder().getAmountPayment(), historyItemData.getPayment().getPaymentCurrency()));
                    } else {
                        binding.amount.setText("");
                    }
                }
            } else {
                // Without a payment record, cash orders always show the cash label. Other orders
                // show the calculated amount in the order currency, or hide the amount when there
                // is no order.
                if (historyItemData.getPaymentInfo().getMethod().equals(PaymentMethod.CASH)) {
                    binding.amount.setVisibility(View.VISIBLE);
                    binding.amount.setText(R.string.cash);
                } else {
                    if (data.getData().getOrder() != null) {
                        binding.amount.setText(MoneyUtils.printVal(historyItemData.getOrder().getCalculatedAmount(), historyItemData.getOrder().getCurrency()));
                    } else {
                        binding.amount.setVisibility(View.GONE);
                    }
                }
            }

            // Order states that break out of this switch are refined by the payment state below
            switch (state) {
                // ENDED shows the pickup address in the default color, then falls through to the
                // payment switch, which can replace it. For example, ENDED with a FAILED payment
                // ends as a red payment-problems label with the amount hidden.
                case ENDED:
                    binding.row2.setText(historyItemData.getPickupAddress().getLine1());
                    binding.row2.setTextColor(getResources().getColor(R.color.text_color_main_default));
                    binding.bullet.setColorFilter(getResources().getColor(R.color.text_color_main_default));
                    break;
                // In-progress states show the current-trip label and hide the amount. A later
                // payment case such as REFUNDED can still change the label.
                case ACCEPTED:
                case DRIVER_ARRIVED:
                case CLIENT_ARRIVED: {
                    binding.row2.setText(getString(R.string.current_trip).toUpperCase());
                    binding.row2.setTextColor(getResources().getColor(R.color.currrent_state));
                    binding.bullet.setColorFilter(getResources().getColor(R.color.currrent_state));
                    binding.amount.setVisibility(View.GONE);
                    break;
                }
                // Cancelled states return here, so the payment state never changes the label, and
                // the amount stays visible as set above.
                case DRIVER_CANCELED:
                case CANCELED_AFTER_CONFIRM: {
                    binding.row2.setText(getString(R.string.order_canceled).toUpperCase());
                    binding.row2.setTextColor(getResources().getColor(R.color.error_state));
                    binding.bullet.setColorFilter(getResources().getColor(R.color.error_state));
                    binding.amount.setVisibility(View.VISIBLE);
                    return;
                }
                case CLIENT_NO_SHOW: {
                    binding.row2.setText(getString(R.string.client_no_show).toUpperCase());
                    binding.row2.setTextColor(getResources().getColor(R.color.error_state));
                    binding.bullet.setColorFilter(getResources().getColor(R.color.error_state));
                    binding.amount.setVisibility(View.VISIBLE);
                    return;
                }
                // Unlike the other no-show case, this one uses the default text color instead of
                // the error color.
                case DRIVER_NO_SHOW: {
                    binding.row2.setText(getString(R.string.driver_no_show).toUpperCase());
                    binding.row2.setTextColor(getResources().getColor(R.color.text_color_main_default));
                    binding.bullet.setColorFilter(getResources().getColor(R.color.text_color_main_default));
                    binding.amount.setVisibility(View.VISIBLE);
                    return;
                }
                // UNKNOWN returns without consulting payment. Only an order still in progress gets
                // the current-trip label; otherwise the status text and colors are not set in this
                // bind.
                case UNKNOWN: {
                    if (data.getData().getOrder().getInProgress() == 1) {
                        binding.row2.setText(getString(R.string.current_trip).toUpperCase());
                        binding.row2.setTextColor(getResources().getColor(R.color.currrent_state));
                        binding.bullet.setColorFilter(getResources().getColor(R.color.currrent_state));
                        binding.amount.setVisibility(View.GONE);
                    }
                    return;
                }
            }

            // Reached only for ENDED, the three in-progress states and any order state without a
            // case above. An UNKNOWN payment state matches no case, so the order-state result
            // stands.
            switch (paymentState) {
                case PENDING:
                    // The pending label is shown only for taxi fleets. For other fleets, only the
                    // amount's visibility is adjusted.
                    if (historyItemData.getDriver().getVehicle().getFleet().isTaxi()) {
                        binding.row2.setText(getString(R.string.payment_pending).toUpperCase());
                        binding.row2.setTextColor(getResources().getColor(R.color.pending_state));
                        binding.bullet.setColorFilter(getResources().getColor(R.color.pending_state));
                    }
                    // A pending payment on an order still in progress hides the amount; otherwise
                    // the amount is shown.
                    if (data.getData().getOrder().getInProgress() == 1) {
                        binding.amount.setVisibility(View.GONE);
                        return;
                    }
                    binding.amount.setVisibility(View.VISIBLE);
                    return;
                case FAILED:
                    binding.row2.setText(getString(R.string.payment_problems).toUpperCase());
                    binding.row2.setTextColor(getResources().getColor(R.color.error_state));
                    binding.bullet.setColorFilter(getResources().getColor(R.color.error_state));
                    binding.amount.setVisibility(View.GONE);
                    return;
                // REFUNDED leaves the amount visibility as the branches above set it.
                case REFUNDED:
                    binding.row2.setText(getString(R.string.refunded).toUpperCase());
                    binding.row2.setTextColor(getResources().getColor(R.color.refunded_state));
                    binding.bullet.setColorFilter(getResources().getColor(R.color.refunded_state));
                    return;
                case CURRENT:
                    binding.row2.setText(getString(R.string.current_trip).toUpperCase());
                    binding.row2.setTextColor(getResources().getColor(R.color.currrent_state));
                    binding.bullet.setColorFilter(getResources().getColor(R.color.currrent_state));
                    binding.amount.setVisibility(View.GONE);
                    return;
                // COMPLETED shows the pickup address in default colors and keeps the amount
                // computed above.
                case COMPLETED:
                    binding.row2.setText(historyItemData.getPickupAddress().getLine1());
                    binding.row2.setTextColor(getResources().getColor(R.color.text_color_main_default));
                    binding.bullet.setColorFilter(getResources().getColor(R.color.text_color_main_default));
                    return;
            }
        }

        @Override
        public void onItemSelected(final int position, RowOrderBinding binding, HistoryItem data) {
            // Row taps go to the host listener; the fragment itself does not navigate.
            getListener().onHistoryItemSelected(data);
        }
    };


    /**
     * Watches the list's scroll position through the same adapter. onLoadMore shows the progress
     * bar and passes this fragment to the host, which should answer with addData. The listener
     * stays in its loading state until hideLoading clears it.
     */
    private PaginationScrollListener<LinearLayoutManager> paginationScrollListener = new PaginationScrollListener<LinearLayoutManager>(adapter) {
        @Override
        public int getLastVisibleItemPosition(LinearLayoutManager layoutManager) {
            return layoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onLoadMore() {
            showLoading();
            getListener().onLoadMore(OrderHistoryListFragment.this);
        }
    };

    /**
     * The response must be Parcelable to travel in the arguments Bundle. The page size is stored
     * under its own key.
     */
    public static OrderHistoryListFragment newInstance(OrderHistoryResponse data, int pageSize) {
        OrderHistoryListFragment fragment = new OrderHistoryListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, data);
        args.putInt(ARG_PAGE_SIZE, pageSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_order_history_list;
    }

    @Override
    public OrderHistoryListPresenter setPresenter() {
        return new OrderHistoryListPresenter();
    }

    @Override
    public void showEmptyState() {

    }

    /**
     * An empty or missing list is reported to the host and leaves the adapter untouched. Otherwise
     * the adapter's data is replaced and the whole list redrawn. This is also how deleting the
     * last row reaches onListEmpty.
     */
    @Override
    public void showItems(ArrayList<HistoryItem> data) {
        if (data == null || data.size() == 0) {
            getListener().onListEmpty();
        } else {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        ((FragmentOrderHistoryListBinding) getBinding()).progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((FragmentOrderHistoryListBinding) getBinding()).progress.setVisibility(View.GONE);
        // Resetting the pagination flag lets the next scroll near the end trigger another
        // onLoadMore.
        paginationScrollListener.setLoading(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is seeded before any view exists. The arguments are expected to carry the
        // response under ARG_DATA.
        if (getArguments() != null) {
            getPresenter().setData((OrderHistoryResponse) getArguments().getParcelable(ARG_DATA));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host is told on every resume, not only on the first display.
        getListener().onListFragmentOpened();
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((FragmentOrderHistoryListBinding) getBinding()).list.setAdapter(adapter);
        ((FragmentOrderHistoryListBinding) getBinding()).list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The scroll listener is attached after the adapter and layout manager are set, since it
        // reads positions through the LinearLayoutManager.
        paginationScrollListener.overrideDefaultValues(4, 12);
        ((FragmentOrderHistoryListBinding) getBinding()).list.addOnScrollListener(paginationScrollListener);
        // Must come after the adapter is attached, because the presenter answers synchronously
        // through showItems.
        getPresenter().getData();
    }

    /**
     * Called by the host with the next page. hideLoading runs first, so the progress bar and the
     * pagination flag are cleared even when the page is empty.
     */
    public void addData(ArrayList<HistoryItem> data) {
        hideLoading();
        adapter.addData(data);
    }

    /**
     * Only notifies the host. The row disappears when the presenter re-reads the repository and
     * calls showItems.
     */
    @Override
    public void removeItem(HistoryItem item) {
        getListener().onDelete(item);
    }


    /**
     * Trips still running cannot be deleted: a payment in CURRENT state, or an order with
     * inProgress 1, returns without showing a dialog.
     */
    private void showDeleteDialog(final HistoryItem item) {
        if (item.getData().getPayment() != null) {
            if (item.getData().getPayment().getPaymentState() == Payment.State.CURRENT) {
                return;
            }
        }

        if (item.getData().getOrder().getInProgress() == 1) {
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setMessage(getString(R.string.deleteOrder));
        // Confirming hands the item to the presenter, which removes it from the repository and
        // refreshes the list.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dialog_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().deleteItem(item);
                    }
                });

        // Cancel sits on the neutral button and only dismisses the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });

        alertDialog.show();
    }
}
