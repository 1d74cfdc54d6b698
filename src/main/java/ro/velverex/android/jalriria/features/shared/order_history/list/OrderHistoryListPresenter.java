/*
 * Connects the list fragment to a lazily created in-memory repository. setData seeds the
 * repository with the response's item list. getData reads that list back into the view. deleteItem
 * removes one item, tells the view, and re-reads the list so the adapter redraws. Every callback
 * returns early when the view is detached, and the repository state lives as long as this
 * presenter.
 */
package ro.velverex.android.jalriria.features.shared.order_history.list;

import java.util.ArrayList;

import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.features.shared.order_history.api.OrderHistoryResponse;
import ro.velverex.android.jalriria.model.HistoryItem;

public class OrderHistoryListPresenter extends BasePresenter<OrderHistoryListContract.View>
        implements OrderHistoryListContract.Presenter {

    private OrderHistoryListDataRepository repository;

    /**
     * The same repository is reused on every call, so the list seeded by setData is the one
     * getData and deleteItem later see.
     */
    @Override
    public OrderHistoryListDataRepository dataRepository() {
        if (repository == null) {
            repository = new OrderHistoryListDataRepository();
        }

        return repository;
    }

    @Override
    public void getData() {
        dataRepository().getData(new OrderHistoryListContract.DataRepositoryHistoryItemListListener() {
            @Override
            public void onSuccess(ArrayList<HistoryItem> data) {
                // A detached view drops the result; nothing retries it later.
                if (!isViewAttached())
                    return;
                view.get().showItems(data);
            }
        });
    }

    @Override
    public void setData(OrderHistoryResponse data) {
        // Only the response's item list is kept; the rest of the response is not stored.
        dataRepository().setData(data.getData());
    }

    @Override
    public void deleteItem(final HistoryItem historyItem) {
        dataRepository().deleteItem(historyItem, new OrderHistoryListContract.DataRepositoryHistoryItemListener() {
            @Override
            public void onSuccess(HistoryItem item) {
                if (!isViewAttached())
                    return;
                // Uses the item captured from the caller rather than the callback argument; both
                // are the same object here.
                view.get().removeItem(historyItem);
                // Re-reading the list, which no longer holds the item, redraws the adapter, or
                // reports onListEmpty when the last row is gone.
                getData();
            }
        });
    }
}
