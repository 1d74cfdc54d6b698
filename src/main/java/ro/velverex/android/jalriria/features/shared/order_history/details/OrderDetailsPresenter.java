/*
 * Presenter for an order-history detail screen. It hands a HistoryItem to a lazily created
 * OrderDetailsDataRepository, asks that repository for each part of the trip (addresses, times,
 * driver, rating, total, map, cancellation details) and forwards each asynchronous result to the
 * attached view. getTripState is the hub: its callback decides which view sections to hide or show
 * and which other getters to fire, based on order state, payment state, assignment and invoice
 * presence. Fleet type is the one value read from a separate DriverCardDataRepository. Every
 * callback checks isViewAttached first, so results that arrive after the view detaches are
 * dropped.
 */
package ro.velverex.android.jalriria.features.shared.order_history.details;

import com.jalriria.sdk.dp.mvp.BasePresenter;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import ro.velverex.android.jalriria.features.shared.driver_card.DriverCardContract;
import ro.velverex.android.jalriria.features.shared.driver_card.DriverCardDataRepository;
import ro.velverex.android.jalriria.model.HistoryAddress;
import ro.velverex.android.jalriria.model.HistoryItem;
import ro.velverex.android.jalriria.model.Order;
import ro.velverex.android.jalriria.model.Payment;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailsContract.View>
        implements OrderDetailsContract.Presenter {

    /**
     * Created on first use by getDriverCardDataRepository; within this class only getFleetType
     * reads from it.
     */
    private DriverCardDataRepository driverCardDataRepository;
    /**
     * Created on first use by dataRepository(). setData and every getter except getFleetType go
     * through this one instance, so they all work against the item that was last passed in.
     */
    private OrderDetailsDataRepository repository;

    /**
     * Creates the repository on the first call and returns that same instance on later calls.
     */
    public DriverCardDataRepository getDriverCardDataRepository() {
        if (driverCardDataRepository == null) {
            driverCardDataRepository = new DriverCardDataRepository();
        }
        return driverCardDataRepository;
    }

    @Override
    public void setData(HistoryItem item) {
        // Passes the item straight to the repository; the presenter keeps no reference to it.
        dataRepository().setData(item);
    }

    @Override
    public void updateRating(float rating) {
        // Only forwards the new value; the view is not refreshed from here.
        dataRepository().updateRating(rating);
    }

    @Override
    public void getCarInfo() {
        dataRepository().getCarInfo(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                // The callback can run after the view has gone; returning early keeps view.get()
                // from being used then. The same guard opens every callback in this class.
                if (!isViewAttached()) {
                    return;
                }
                view.get().showCarInfo(s);
            }
        });
    }

    @Override
    public void getPickupTime() {
        // The pickup time shown here comes from the repository's confirmation time, the same call
        // that getConfirmBeforeCancelTime uses.
        dataRepository().getConfirmationTime(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showPickupTime(s);
            }
        });
    }

    @Override
    public void getArrivalTime() {
        dataRepository().getArrivalTime(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showArrivalTime(s);
            }
        });
    }

    @Override
    public void getDestinationAddress() {
        dataRepository().getEndAddress(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onError(final Error error) {
                // Runs the listener's default error handling first, then hides the destination
                // section rather than leaving it blank.
                super.onError(error);
                if (!isViewAttached()) {
                    return;
                }
                view.get().hideDestination();
            }

            @Override
            public void onSuccess(final String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showDestinationAddress(s);
            }
        });
    }

    @Override
    public void getStartAddress() {
        dataRepository().getStartAddress(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showStartAddress(s);
            }
        });
    }

    @Override
    public void getRating() {
        dataRepository().getRating(new OrderDetailsContract.DataRepositoryRatingListener() {
            @Override
            public void onSuccess(final int rating, final boolean rated) {
                if (!isViewAttached()) {
                    return;
                }
                // When rated is false the repository's rating value is shown; when it is true
                // unlockRating is called instead and no value is shown.
                if (!rated) {
                    view.get().showRating(rating);
                } else {
                    view.get().unlockRating();
                }
            }
        });
    }

    @Override
    public void getTotal() {
        dataRepository().getTotal(new OrderDetailsContract.DataRepositoryPaymentTotalListener() {
            // Cash payment: the amount goes into the cash slot and the separate total row is
            // hidden.
            @Override
            public void onCash(final String total) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showCash(total);
                view.get().hideTotal();
            }

            @Override
            public void onError(final Error error) {
                super.onError(error);
                if (!isViewAttached()) {
                    return;
                }
                // On error the total row is hidden, so no stale or empty total stays on screen.
                view.get().hideTotal();
            }

            @Override
            public void onTotal(final String total) {
                if (!isViewAttached()) {
                    return;
                }
                // Non-cash path: the total row shows the amount and the cash slot is left
                // untouched.
                view.get().showTotal(total);
            }
        });
    }

    @Override
    public void checkInvoiceButtonState() {
        dataRepository().checkInvoiceButtonVisibility(new OrderDetailsContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(final Boolean visible) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().setInvoiceButtonVisibility(visible);
            }
        });
    }

    @Override
    public void checkFeedbackButtonsState() {
        dataRepository().checkFeedbackButtonsVisibility(new OrderDetailsContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(final Boolean visible) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().setFeedbackButtonsVisibility(visible);
            }
        });
    }

    @Override
    public void getDriverName() {
        dataRepository().getDriverName(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showDriverName(s);
            }
        });
    }

    @Override
    public void getDriverPicture() {
        dataRepository().getDriverPicture(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showDriverPicture(s);
            }
        });
    }

    @Override
    public void getMapData() {
        // The repository picks one of two overloads: with only the pickup address the map is
        // centred on it; with both endpoints and route points the map is fitted to a box holding
        // them.
        dataRepository().getMapData(new OrderDetailsContract.DataRepositoryMapDataListener() {
            @Override
            public void onSuccess(HistoryAddress confirmationAddress) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().centerMapToPickupAddress(confirmationAddress);
            }

            @Override
            public void onSuccess(HistoryAddress confirmationAddress, HistoryAddress arrivalAddress, ArrayList<LatLng> points) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().boundToBox(confirmationAddress, arrivalAddress, points);
            }
        });
    }

    @Override
    public void getFleetType() {
        // Unlike the other getters, this reads from the driver card repository; the four values
        // (colour, fleet type, stroke, lights hex) are passed to the view as received.
        getDriverCardDataRepository().getFleetTypeBackgroundColor(new DriverCardContract.DataRepositoryFleetTypeListener() {
            @Override
            public void onSuccess(int color, String fleetType, String stroke, String lightsHex) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showFleetType(color, fleetType, stroke, lightsHex);
            }
        });
    }

    @Override
    public void getMinFareInfoText() {
        dataRepository().getMinFareInfoText(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showMinFareInfo(s);
            }
        });
    }

    @Override
    public void getPaymentFailedText() {
        dataRepository().getPaymentFailedText(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showPaymentFailedState(s);
            }
        });
    }

    @Override
    public void getCancellationPickupInfo() {
        dataRepository().getCancellationPickupInfo(new OrderDetailsContract.DataRepositoryCanceledPickupListener() {
            @Override
            public void onSuccess(String date, String time) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showCancellationPickupInfo(date, time);
            }
        });
    }

    @Override
    public void getConfirmBeforeCancelTime() {
        // Same repository call as getPickupTime, but the result fills the confirm-before-cancel
        // slot instead of the pickup time.
        dataRepository().getConfirmationTime(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showConfirmBeforeCancelTime(s);
            }
        });
    }

    @Override
    public void getConfirmBeforeCancelText() {
        dataRepository().getConfirmBeforeCancelText(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showConfirmBeforeCancelText(s);
            }
        });
    }

    @Override
    public void getCancellationTime() {
        dataRepository().getCancellationTime(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showCancellationTime(s);
            }
        });
    }

    @Override
    public void getCancellationText() {
        dataRepository().getCancellationText(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showCancellationText(s);
                // The colour is requested only after the text has been shown, so every
                // getCancellationText call also triggers a colour fetch.
                getCancellationTextColor();
            }
        });
    }

    @Override
    public void getCancellationTextColor() {
        dataRepository().getCancellationTextColor(new OrderDetailsContract.DataRepositoryIntegerListener() {
            @Override
            public void onSuccess(Integer color) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().setCancellationColor(color);
            }
        });
    }

    @Override
    public void getCancellationReason() {
        dataRepository().getCancellationReason(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showCancellationReason(s);
            }
        });
    }

    @Override
    public void getTripState() {
        // The callback supplies the four flags that choose one of three layouts below.
        dataRepository().getTripState(new OrderDetailsContract.DataRepositoryStateListener() {
            @Override
            public void onSuccess(Order.State orderState, Payment.State paymentState, boolean isAssigned, boolean hasInvoice) {
                if (!isViewAttached()) {
                    return;
                }
                // Fleet type and driver name are fetched for every state, before any branching.
                getFleetType();
                getDriverName();

                // Assigned-and-not-pending branch: it wins over the canceled check, so a canceled
                // order that is assigned with payment not PENDING lands here. A null paymentState
                // also counts as not pending (PENDING.equals(null) is false). Example: isAssigned
                // true, paymentState FAILED selects this branch, so the failed-payment text below
                // is not fetched.
                if (isAssigned && !Payment.State.PENDING.equals(paymentState)) {
                    view.get().hideRating();
                    view.get().hideTotal();
                    view.get().hideMap();
                    getPickupTime();
                    getStartAddress();
                    getDestinationAddress();

                } else if (orderState.isCanceled()) {
                    view.get().hideRating();
                    // The total row is hidden first; getTotal at the end of this branch can show
                    // it again through onTotal.
                    view.get().hideTotal();
                    view.get().showMap();
                    getCancellationReason();
                    getConfirmBeforeCancelTime();
                    getConfirmBeforeCancelText();
                    getCancellationTime();
                    getCancellationText();
                    // The minimum-fare text is fetched for every canceled state except
                    // DRIVER_NO_SHOW.
                    if (!Order.State.DRIVER_NO_SHOW.equals(orderState)) {
                        getMinFareInfoText();
                    }
                    getCancellationPickupInfo();
                    // The receipt is shown only when the order has an invoice; no matching hide
                    // call is made when it does not.
                    if (hasInvoice) {
                        view.get().showReceipt();
                    }
                    getTotal();
                } else {
                    // Remaining branch: not assigned, or payment PENDING, and not canceled. The
                    // failed-payment text is added only when paymentState is FAILED.
                    if (Payment.State.FAILED.equals(paymentState)) {
                        getPaymentFailedText();
                    }
                    getRating();
                    getPickupTime();
                    getArrivalTime();
                    getStartAddress();
                    getDestinationAddress();
                    // The map is shown here; getMapData is not called from this method, so its
                    // content comes from another caller.
                    view.get().showMap();
                    if (hasInvoice) {
                        view.get().showReceipt();
                    }
                    // getTotal comes last, as in the canceled branch; unlike that branch, the
                    // total row is not hidden first.
                    getTotal();
                }
            }
        });
    }

    @Override
    public OrderDetailsDataRepository dataRepository() {
        // Lazy creation keeps one repository for the presenter's lifetime, so state given to it by
        // setData is kept between calls.
        if (repository == null) {
            repository = new OrderDetailsDataRepository();
        }
        return repository;
    }

}
