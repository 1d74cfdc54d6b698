/*
 * Keeps the order history list in memory and serves it to the presenter without any network call.
 * setData must run first, because getData and deleteItem work only on the list it stores. Results
 * go straight to the listener on the calling thread.
 */
package ro.velverex.android.jalriria.features.shared.order_history.list;

import java.util.ArrayList;

import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.features.shared.order_history.api.OrderService;
import ro.velverex.android.jalriria.model.HistoryItem;

public class OrderHistoryListDataRepository
        extends BaseDataRepository<OrderService>
        implements OrderHistoryListContract.DataRepository {

    /**
     * Null until setData is called; the repository holds the caller's list reference rather than a
     * copy.
     */
    private ArrayList<HistoryItem> data;

    @Override
    public void getData(final OrderHistoryListContract.DataRepositoryHistoryItemListListener listener) {
        // Before setData has run, the listener is never called, so the view receives neither items
        // nor an empty-list signal.
        if (data == null) {
            return;
        }

        listener.onSuccess(data);
    }

    @Override
    public void deleteItem(HistoryItem item, OrderHistoryListContract.DataRepositoryHistoryItemListener listener) {
        try {
            // ArrayList.remove(Object) drops only the first element equal to the item. Its boolean
            // result is ignored, so onSuccess still fires when nothing matched.
            data.remove(item);
            listener.onSuccess(item);
        } catch (Exception e) {
            // Any exception from the removal or from the listener is printed and swallowed, so the
            // caller gets no callback at all.
            e.printStackTrace();
        }
    }

    @Override
    public OrderService getService() {
        return null;
    }

    /**
     * Returns this so the setter can be chained.
     */
    public OrderHistoryListDataRepository setData(ArrayList<HistoryItem> data) {
        this.data = data;
        return this;
    }
}
