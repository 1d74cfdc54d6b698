/*
 * Screen for the locally stored order history, which swaps a list fragment, a details fragment and
 * an empty-state fragment in one container. onCreate registers on EventBus and asks the presenter
 * for order ids. That leads to the first page loading and then either the list or the empty state.
 * Later pages are fetched straight through the presenter's repository when the list fragment asks
 * for more. Fragment callbacks adjust the title bar and info button. Invoice and rating actions
 * start other screens for result, and onActivityResult feeds their outcome back into the presenter
 * or the open details fragment.
 */
package ro.velverex.android.jalriria.features.shared.order_history;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.InstantRatingActivity_;
import ro.velverex.android.jalriria.base.BaseActivity;
import ro.velverex.android.jalriria.databinding.ActivityOrderHistoryBinding;
import ro.velverex.android.jalriria.features.shared.feedback.FeedbackActivity;
import ro.velverex.android.jalriria.features.shared.order_history.api.OrderHistoryResponse;
import ro.velverex.android.jalriria.features.shared.order_history.details.OrderDetailsFragment;
import ro.velverex.android.jalriria.features.shared.order_history.details.OrderDetailsFragmentListener;
import ro.velverex.android.jalriria.features.shared.order_history.empty_state.OrderHistoryEmptyStateFragment;
import ro.velverex.android.jalriria.features.shared.order_history.list.OrderHistoryListFragment;
import ro.velverex.android.jalriria.features.shared.order_history.list.OrderHistoryListFragmentListener;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivity;
import ro.velverex.android.jalriria.model.HistoryItem;
import ro.velverex.android.jalriria.models.OrderDetails;
import ro.velverex.android.jalriria.utils.OrderUtils;

public class OrderHistoryActivity extends BaseActivity<ActivityOrderHistoryBinding, OrderHistoryActivityPresenter>
        implements OrderHistoryActivityContract.View, OrderDetailsFragmentListener, OrderHistoryListFragmentListener {
    /**
     * Key for the order id put in the extras given to the login screen; onActivityResult reads the
     * same key from the returned Intent.
     */
    private static final String EXTRA_ORDER_ID = "order_id";
    /**
     * Request codes let onActivityResult tell the rating screen's result from the login screen's.
     */
    private static final int REQUEST_CODE_CHANGE_RATING = 1000;
    private static final int REQUEST_CODE_LOGIN = 1001;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, OrderHistoryActivity.class));
    }

    /**
     * Runs only while this activity is registered on EventBus, which starts in onCreate and ends
     * in onDestroy or in onRatingChanged.
     */
    @Subscribe
    public void closeActivity(CloseOrderHistoryEvent event) {
        finish();
    }

    /**
     * Counterpart of showLoading: brings back the fragment container and hides the progress view.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        getBinding().progress.setVisibility(View.GONE);
        getBinding().fragmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void login(long orderId) {
        // Only the positive button opens the profile screen. The order id travels in the extras so
        // the invoice can be requested again once login succeeds.
        UiUtils.showDialogWithConfirmation(this, "",
                getString(R.string.order_details_invoice_login),
                getString(R.string.login),
                getString(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Bundle extra = new Bundle();
                            extra.putLong(EXTRA_ORDER_ID, orderId);
                            ProfileActivity.openForResult(OrderHistoryActivity.this,
                                    ProfileActivity.SourceType.GET_INVOICE,
                                    getString(R.string.order_details_invoice_login),
                                    extra,
                                    REQUEST_CODE_LOGIN);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A changed rating comes back as RESULT_FIRST_USER. It is applied only if the details
        // fragment is still current; otherwise the result is dropped.
        if (resultCode == Activity.RESULT_FIRST_USER && requestCode == REQUEST_CODE_CHANGE_RATING) {
            BaseFragment currentFragement = getCurrentFragment();
            if (currentFragement != null && currentFragement instanceof OrderDetailsFragment) {
                // The rating arrives as a float and is rounded for the display, so 3.5 becomes 4
                // and 3.4 becomes 3; a missing extra gives 0.
                int newRating = Math.round(data.getFloatExtra("ratingValue", 0));
                ((OrderDetailsFragment) currentFragement).getPresenter().updateRating(newRating);
                ((OrderDetailsFragment) currentFragement).showRating(newRating);
            }
        }
        // This is a separate check, not an else, so the login result is handled whatever the
        // rating branch did.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOGIN:
                    // If the result Intent lacks the id, -1 is passed on as the order id.
                    getPresenter().getInvoice(data.getLongExtra(EXTRA_ORDER_ID, -1));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Registration here is what lets closeActivity receive CloseOrderHistoryEvent.
        EventBus.getDefault().register(this);

        // Starts the loading chain of ids, then the first page, then the list or the empty state.
        getPresenter().getOrderIds();
    }

    @Override
    public void onDelete(HistoryItem item) {
        // Removes the order from local storage through the presenter. Nothing in this method
        // reloads or changes the list on screen.
        getPresenter().deleteOrderHistoryItem(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFeedbackPressed(long orderId) {
        FeedbackActivity.open(this, orderId, FeedbackActivity.FragmentType.FEEDBACK);
    }

    @Override
    public void onFindLostItemPressed(long orderId) {
        FeedbackActivity.open(this, orderId, FeedbackActivity.FragmentType.FIND_LOST_ITEM);
    }

    @Override
    public void onHistoryItemSelected(final HistoryItem historyItem) {
        // From here on the info button opens a problem report for this order, and the title shows
        // either the highlighted current-trip label or the order start time.
        replaceFragment(OrderDetailsFragment.newInstance(historyItem), true);
        getBinding().info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.open(OrderHistoryActivity.this,
                        historyItem.getOrderId(),
                        FeedbackActivity.FragmentType.PROBLEM);
            }
        });
        // An inProgress value of exactly 1 picks the current-trip title; any other value shows the
        // start date and time.
        if (historyItem.getData().getOrder().getInProgress() == 1) {
            getBinding().titleTop.setTextColor(ContextCompat.getColor(OrderHistoryActivity.this, R.color.currrent_state));
            getBinding().titleTop.setText(R.string.current_trip);
        } else {
            // The text colour is not set on this branch; onOrderDetailsFragmentClosed resets it to
            // black.
            getBinding().titleTop.setText(historyItem.getData().getOrder().getDisplayStartDateTime());
        }
    }

    @Override
    public void onInvoicePressed(long orderId) {
        getPresenter().getInvoice(orderId);

    }

    @Override
    public void onListEmpty() {
        // Called by the list fragment when its list runs out of items.
        showEmptyState();
    }

    @Override
    public void onListFragmentOpened() {
        getBinding().titleBottom.setVisibility(View.VISIBLE);
        // Restores the list title that the details screen replaced with the trip label or date.
        getBinding().titleTop.setText(getString(R.string.order_history));
    }

    @Override
    public void onLoadMore(final OrderHistoryListFragment fragment) {
        // Later pages use the presenter's shared repository, so its lastId offset carries on from
        // the first page. On error or a null page the fragment's loading indicator is hidden;
        // otherwise the rows are appended.
        getPresenter().dataRepository().getData(new OrderHistoryActivityContract.DataRepositoryOrderHistoryResponseListener() {
            @Override
            public void onError(Error error) {
                super.onError(error);
                fragment.hideLoading();
            }

            @Override
            public void onSuccess(OrderHistoryResponse orderHistoryResponse) {
                if (orderHistoryResponse.getData() == null) {
                    fragment.hideLoading();
                    return;
                }
                fragment.addData(orderHistoryResponse.getData());
            }
        });
    }

    @Override
    public void onOrderDetailsFragmentClosed() {
        // Undoes the current-trip colour that onHistoryItemSelected may have set.
        getBinding().info.setVisibility(View.INVISIBLE);
        getBinding().titleTop.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    @Override
    public void onOrderDetailsFragmentOpened() {
        getBinding().titleBottom.setVisibility(View.GONE);
        getBinding().info.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRatingChanged(float rating, long orderId) {
        // Unregisters before leaving. Neither onResume nor onActivityResult registers again, so
        // CloseOrderHistoryEvent is not received after this point.
        EventBus.getDefault().unregister(this);
        // The rating screen is given the full local order details together with the rating the
        // user picked.
        OrderDetails orderDetails = OrderUtils.getOrderDetails(this, orderId);
        Intent instantRating = new Intent(this, InstantRatingActivity_.class);
        instantRating.putExtra("ratingValue", rating);
        instantRating.putExtra("lastOrderDetails", orderDetails);
        startActivityForResult(instantRating, REQUEST_CODE_CHANGE_RATING);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int setFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_order_history;
    }

    @Override
    public OrderHistoryActivityPresenter setPresenter() {
        return new OrderHistoryActivityPresenter();
    }

    @Override
    public void showEmptyState() {
        // Hides the bottom title and puts the empty-state fragment in the container.
        super.showEmptyState();
        getBinding().titleBottom.setVisibility(View.GONE);
        replaceFragment(OrderHistoryEmptyStateFragment.newInstance(), false);
    }

    @Override
    public void showInvoiceMessage(String message) {
        // Used for both the success text and the error text of an invoice request.
        UiUtils.showDialogWithMessage(this, message, null);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        getBinding().progress.setVisibility(View.VISIBLE);
        getBinding().fragmentContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showOrderHistoryList(OrderHistoryResponse orderHistoryResponse) {
        // 12 matches the page size OrderHistoryDataRepository.getData requests.
        replaceFragment(OrderHistoryListFragment.newInstance(orderHistoryResponse, 12), false);
    }
}
