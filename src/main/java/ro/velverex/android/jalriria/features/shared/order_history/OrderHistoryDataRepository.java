/*
 * Data source for the order history. It reads order server ids from local storage, fetches the
 * matching orders from the server in pages of up to twelve, and requests invoices from the billing
 * service. orderIds and lastId hold state between calls: setOrderIds must run before getData, and
 * each successful page moves lastId forward so the next getData carries on from there. Invoice
 * requests check login state first, and empty error messages fall back to a generic localized
 * string.
 */
package ro.velverex.android.jalriria.features.shared.order_history;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.features.shared.go_billing.BillingRequest;
import ro.velverex.android.jalriria.features.shared.go_billing.BillingResponse;
import ro.velverex.android.jalriria.features.shared.go_billing.BillingService;
import ro.velverex.android.jalriria.features.shared.order_history.api.OrderHistoryRequest;
import ro.velverex.android.jalriria.features.shared.order_history.api.OrderHistoryResponse;
import ro.velverex.android.jalriria.features.shared.order_history.api.OrderService;
import ro.velverex.android.jalriria.model.HistoryItem;
import ro.velverex.android.jalriria.models.OrderDetails;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;
import ro.velverex.android.jalriria.utils.OrderUtils;

public class OrderHistoryDataRepository extends BaseDataRepository<OrderService>
        implements OrderHistoryActivityContract.DataRepository {

  private OrderService orderService;
  private Scheduler getOrderIdsThread;
  private BillingService billingService;
  private ArrayList<String> orderIds;
  /**
   * Index in orderIds of the next id to request. For 30 ids with full pages, requests cover 0 to
   * 11, then 12 to 23, then 24 to 29.
   */
  int lastId;

  public OrderHistoryDataRepository() {
    orderIds = new ArrayList<>();
    lastId = 0;
    getOrderIdsThread = Schedulers.io();
  }

  private BillingService getBillingService() {
    if (billingService == null) {
      billingService = ServiceGenerator.createUserService(BillingService.class);
    }
    return billingService;
  }

  @Override
  public void deleteOrderHistoryItem(HistoryItem item) {
    OrderUtils.deleteOrderByServeId(getContext(), item.getOrderId());
  }

  @Override
  public void getData(final OrderHistoryActivityContract.DataRepositoryOrderHistoryResponseListener listener) {


    // With no ids, getData fails at once without a network call.
    if (orderIds == null || orderIds.size() == 0) {
      listener.onError(new Error());
      return;
    }

    // next page of up to 12 ids, starting after the ones already loaded
    OrderHistoryRequest request = RequestGenerator.createRequest(OrderHistoryRequest.class);
    // With 30 ids and lastId 24, i runs from 24 to 35, but only ids 24 to 29 are added.
    for (int i = lastId; i < lastId + 12; i++) {
      if (i < orderIds.size()) {
        request.getOrderIds().add(orderIds.get(i));
      }
    }

    getService().getOrderHistory(request.buildMap()).enqueue(new Callback<OrderHistoryResponse>() {
      @Override
      public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
        listener.onError(new Error());
      }

      @Override
      public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
        if (response.isSuccessful()) {
          // lastId moves forward by the number of orders returned, not by the number of ids sent;
          // a null data list leaves it unchanged.
          if (response.body().getData() != null) {
            lastId = lastId + response.body().getData().size();
          }
          listener.onSuccess(response.body());
        } else {
          listener.onError(new Error());
        }
      }
    });
  }

  @Override
  public void getInvoice(final OrderHistoryActivityContract.DataRepositoryInvoiceListener listener) {
    // When logged out, no onLoading is sent and no request is made.
    if (!DataRepository.getInstance().loggedIN) {
      listener.onLoginRequired();
      return;
    }
    listener.onLoading();

    BillingRequest request = RequestGenerator.createRequest(BillingRequest.class);
    request.setOrderId(listener.getOrderId());
    getBillingService().downloadInvoice(request.buildMap()).enqueue(new Callback<BillingResponse>() {
      @Override
      public void onFailure(Call<BillingResponse> call, Throwable t) {
        listener.onError(getError(null));
      }

      @Override
      public void onResponse(Call<BillingResponse> call, Response<BillingResponse> response) {
        // On a failed HTTP status the body may be null; the resulting exception is caught and
        // turned into the generic error.
        if (!response.isSuccessful()) {
          try {
            listener.onError(getError(response.body().getMessage()));
            return;
          } catch (Exception e) {
            listener.onError(getError(null));
            return;
          }
        }
        // A successful HTTP reply can still carry a non-zero error field, and then its message is
        // reported as the error.
        if (response.body().getError() != 0) {
          listener.onError(getError(response.body().getMessage()));
          return;
        }

        // The server's message text is passed on as the success text the view shows.
        listener.onSuccess(response.body().getMessage());
      }

      // A null or empty message becomes the localized generic error, so the dialog is never blank.
      private Error getError(String msg) {
        if (msg == null || msg.length() == 0) {
          return new Error(ResourceManager.string(R.string.errorOccured));
        }
        return new Error(msg);
      }
    });
  }

  @Override
  public void getOrderIds(final OrderHistoryActivityContract.DataRepositoryStringArrayListener listener) {
    // Sent before the read starts, so the view shows its progress indicator first.
    listener.onLoading();

    Observable
            .just(new Object())
            .subscribeOn(getOrderIdsThread)
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<Object, ArrayList<String>>() {
              @Override
              public ArrayList<String> apply(Object o) {
                ArrayList<String> data = new ArrayList<>();
                // Each stored order contributes its server id, as a string, in the order
                // getOrderHistory returns them.
                java.util.List<OrderDetails> clientHistory = OrderUtils.getOrderHistory();
                for (OrderDetails order : clientHistory) {
                  data.add(String.valueOf(order.getServerId()));
                }
                return data;
              }
            })
            .subscribe(new Consumer<ArrayList<String>>() {
              @Override
              public void accept(ArrayList<String> data) throws Exception {
                // Because of observeOn, the listener receives the ids on the Android main thread.
                listener.onSuccess(data);
              }
            });
  }

  @Override
  public OrderService getService() {
    if (orderService == null) {
      orderService = ServiceGenerator.createUserService(OrderService.class);
    }
    return orderService;
  }

  /**
   * Replaces the list without touching lastId, and returns this so calls can be chained.
   */
  public OrderHistoryDataRepository setOrderIds(ArrayList<String> orderIds) {
    this.orderIds = orderIds;
    return this;
  }
}
