/*
 * MVP contract for the order history: the view, presenter and repository interfaces, plus the
 * typed listener classes the repository calls back. DataRepositoryInvoiceListener carries the
 * order id the repository puts into the billing request, and adds a callback for the case where no
 * user is logged in.
 */
package ro.velverex.android.jalriria.features.shared.order_history;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import java.util.ArrayList;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.features.shared.order_history.api.OrderHistoryResponse;
import ro.velverex.android.jalriria.model.HistoryItem;

public interface OrderHistoryActivityContract {

  interface View extends BaseViewContract {

    void login(long orderId);

    void showInvoiceMessage(String message);

    void showOrderHistoryList(OrderHistoryResponse orderHistory);
  }

  interface Presenter extends BasePresenterContract<OrderHistoryDataRepository> {

    void deleteOrderHistoryItem(HistoryItem item);

    void getInvoice(long orderId);

    void getOrderHistory();

    void getOrderIds();
  }

  /**
   * OrderHistoryDataRepository implements getData with DataRepositoryOrderHistoryResponseListener
   * as its callback type.
   */
  interface DataRepository extends BaseDataRepositoryContract<DataRepositoryOrderHistoryResponseListener> {
    void deleteOrderHistoryItem(HistoryItem item);

    void getInvoice(DataRepositoryInvoiceListener listener);

    void getOrderIds(DataRepositoryStringArrayListener listener);
  }

  abstract class DataRepositoryOrderHistoryResponseListener
          extends BaseDataRepository.Listener<OrderHistoryResponse> {

  }

  abstract class DataRepositoryHistoryItemListener extends BaseDataRepository.Listener<HistoryItem> {
  }

  abstract class DataRepositoryInvoiceListener extends BaseDataRepository.Listener<String> {

    private long orderId;

    public DataRepositoryInvoiceListener(long orderId) {
      this.orderId = orderId;
    }

    /**
     * Package-private, so only classes in this package can implement it. The repository calls it
     * instead of sending any request.
     */
    abstract void onLoginRequired();

    public long getOrderId() {
      return orderId;
    }
  }

  abstract class DataRepositoryStringArrayListener extends BaseDataRepository.Listener<ArrayList<String>> {
  }
}
