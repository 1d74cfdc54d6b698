/*
 * Presenter that turns repository callbacks into view calls. It creates the repository lazily and
 * keeps that one instance, so stored ids and the paging offset persist and are shared with the
 * activity's load-more. Loading runs getOrderIds, then setOrderIds, then getOrderHistory for the
 * first page, which ends in the list or the empty state. Each callback that touches the view first
 * checks that the view is attached, since replies can arrive after it detaches.
 */
package ro.velverex.android.jalriria.features.shared.order_history;

import java.util.ArrayList;

import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.features.shared.order_history.api.OrderHistoryResponse;
import ro.velverex.android.jalriria.model.HistoryItem;

public class OrderHistoryActivityPresenter extends BasePresenter<OrderHistoryActivityContract.View>
        implements OrderHistoryActivityContract.Presenter {

    /**
     * The single repository instance; the activity reaches it through dataRepository() for later
     * pages.
     */
    private OrderHistoryDataRepository repository;

    @Override
    public OrderHistoryDataRepository dataRepository() {
        if (repository == null) {
            repository = new OrderHistoryDataRepository();
        }
        return repository;
    }

    @Override
    public void deleteOrderHistoryItem(HistoryItem item) {
        dataRepository().deleteOrderHistoryItem(item);
    }

    @Override
    public void getInvoice(final long orderId) {
        dataRepository().getInvoice(new OrderHistoryActivityContract.DataRepositoryInvoiceListener(orderId) {

            @Override
            public void onError(Error error) {
                super.onError(error);
                // The view may already be detached when the reply arrives.
                if (!isViewAttached()) return;
                view.get().hideLoading();
                view.get().showInvoiceMessage(error.getMessage());
            }

            @Override
            public void onLoading() {
                super.onLoading();
                if (!isViewAttached()) return;
                view.get().showLoading();
            }

            @Override
            void onLoginRequired() {
                if (!isViewAttached()) return;
                view.get().login(orderId);
            }

            @Override
            public void onSuccess(String successMessage) {
                if (!isViewAttached()) return;
                view.get().hideLoading();
                view.get().showInvoiceMessage(successMessage);
            }

        });
    }

    @Override
    public void getOrderHistory() {

        dataRepository().getData(new OrderHistoryActivityContract.DataRepositoryOrderHistoryResponseListener() {
            @Override
            public void onSuccess(OrderHistoryResponse orderHistoryResponse) {
                if (!isViewAttached()) return;
                view.get().hideLoading();

                // A null or empty first page shows the empty state, and a failed load falls back
                // to it too.
                if (orderHistoryResponse.getData() == null
                        || orderHistoryResponse.getData().size() == 0) {
                    view.get().showEmptyState();
                } else {
                    view.get().showOrderHistoryList(orderHistoryResponse);
                }
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
                if (!isViewAttached()) return;
                view.get().hideLoading();
                view.get().showEmptyState();
            }
        });
    }

    @Override
    public void getOrderIds() {
        dataRepository()
                .getOrderIds(new OrderHistoryActivityContract.DataRepositoryStringArrayListener() {
                    @Override
                    public void onLoading() {
                        super.onLoading();
                        if (!isViewAttached()) return;

                        view.get().showLoading();
                    }

                    @Override
                    public void onSuccess(ArrayList<String> data) {
                        // With no ids the empty state is shown, but the history is still
                        // requested; the repository then fails at once, and that listener's
                        // onError shows the empty state again.
                        if (data == null || data.size() == 0) {
                            if (!isViewAttached()) return;

                            view.get().hideLoading();

                            view.get().showEmptyState();
                        }
                        dataRepository().setOrderIds(data);
                        // On a fresh repository lastId is 0, so this requests ids 0 to 11.
                        getOrderHistory();
                    }
                });
    }
}
