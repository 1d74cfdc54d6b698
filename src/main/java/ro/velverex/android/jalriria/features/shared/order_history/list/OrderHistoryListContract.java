/*
 * Defines how the order history list's view, presenter and in-memory repository talk to each
 * other. The presenter is typed to the concrete OrderHistoryListDataRepository, which it creates
 * and seeds. The two abstract listener classes fix the generic type of the base repository
 * listener to a whole list or to one item, so anonymous callbacks can override onSuccess with the
 * right parameter type.
 */
package ro.velverex.android.jalriria.features.shared.order_history.list;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import java.util.ArrayList;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.features.shared.order_history.api.OrderHistoryResponse;
import ro.velverex.android.jalriria.model.HistoryItem;

public interface OrderHistoryListContract {
    interface View extends BaseViewContract {

        void showItems(ArrayList<HistoryItem> data);

        void removeItem(HistoryItem item);
    }

    /**
     * Callback for a single-item result; deleteItem reports the removed item through it.
     */
    abstract class DataRepositoryHistoryItemListener extends BaseDataRepository.Listener<HistoryItem> {
    }

    /**
     * Callback for a whole-list result; getData delivers the stored list through it.
     */
    abstract class DataRepositoryHistoryItemListListener extends BaseDataRepository.Listener<ArrayList<HistoryItem>> {
    }

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryHistoryItemListListener> {

        void deleteItem(HistoryItem item, DataRepositoryHistoryItemListener listener);
    }

    interface Presenter extends BasePresenterContract<OrderHistoryListDataRepository> {
        void setData(OrderHistoryResponse data);

        void getData();

        void deleteItem(HistoryItem item);
    }

}
