/*
 * Defines the order details screen as three roles: a View that only receives display commands, a
 * Presenter whose get and check methods return nothing, and a DataRepository whose getters answer
 * through listener objects. Single-value answers use listeners typed on String, Integer or
 * Boolean. Answers with several parts use dedicated listener classes whose abstract callbacks take
 * each part as its own argument. Rating changes travel as a float through both Presenter and
 * DataRepository.
 */
package ro.velverex.android.jalriria.features.shared.order_history.details;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.model.HistoryAddress;
import ro.velverex.android.jalriria.model.HistoryItem;
import ro.velverex.android.jalriria.model.Order;
import ro.velverex.android.jalriria.model.Payment;

public interface OrderDetailsContract {

    /**
     * Each method is a one-way display command with no return value; the total, the map and the
     * rating each have a matching hide method, and hideDestination pairs with
     * showDestinationAddress.
     */
    interface View extends BaseViewContract {
        void showStartAddress(String startAddress);

        void showDestinationAddress(String destinationAddress);

        void showCancellationText(String cancellationText);

        void showPaymentFailedState(String paymentFailedState);

        void showConfirmBeforeCancelText(String confirmBeforeCancelText);

        void showConfirmBeforeCancelTime(String confirmBeforeCancelTime);

        void showTotal(String total);

        void showCash(String cash);

        void hideTotal();

        void showFleetType(int fleetType, String fleetName, String driverPhoto, String carModel);

        void showCancellationReason(String cancellationReason);

        void showCancellationTime(String cancellationTime);

        void showDriverPicture(String driverPicture);

        void showDriverName(String driverName);

        void showPickupTime(String pickupTime);

        void showMinFareInfo(String minFareText);

        void showCarInfo(String carInfo);

        void showCancellationPickupInfo(String pickupTime, String cancellationReason);

        void setCancellationColor(int color);

        void setFeedbackButtonsVisibility(boolean isVisible);

        void setInvoiceButtonVisibility(boolean isVisible);

        void showReceipt();

        /**
         * Takes both trip ends plus the driven route, the same three values that the full
         * onSuccess of DataRepositoryMapDataListener delivers; centerMapToPickupAddress matches
         * its single-address overload.
         */
        void boundToBox(HistoryAddress startAddress, HistoryAddress endAddress, ArrayList<LatLng> drivenRoute);

        void centerMapToPickupAddress(HistoryAddress pickupAddress);

        void showMap();

        void hideMap();

        /**
         * The score is an int here, while updateRating on the Presenter and DataRepository takes a
         * float.
         */
        void showRating(int score);

        void hideRating();

        void unlockRating();

        void hideDestination();

        void showArrivalTime(String arrivalTime);
    }

    /**
     * Bound to the concrete OrderDetailsDataRepository class rather than the DataRepository
     * interface declared below. Apart from setData and updateRating, every method takes no
     * arguments and returns nothing, so its outcome reaches the screen only through View calls.
     */
    interface Presenter extends BasePresenterContract<OrderDetailsDataRepository> {
        void setData(HistoryItem item);

        void getStartAddress();

        void getDestinationAddress();

        void getCancellationText();

        void getCancellationTextColor();

        void getPaymentFailedText();

        void getConfirmBeforeCancelText();

        void getConfirmBeforeCancelTime();

        void getTotal();

        void getFleetType();

        void getCancellationReason();

        void getCancellationTime();

        void getDriverPicture();

        void getDriverName();

        void getPickupTime();

        void getMinFareInfoText();

        void getCarInfo();

        void getCancellationPickupInfo();

        void checkFeedbackButtonsState();

        void checkInvoiceButtonState();

        void getTripState();

        void getMapData();

        void getRating();

        void updateRating(float newRating);

        void getArrivalTime();
    }


    /**
     * The base contract is parameterized with the HistoryItem listener. Every getter hands back
     * its answer through the listener passed in, not as a return value.
     */
    interface DataRepository extends BaseDataRepositoryContract<OrderDetailsContract.DataRepositoryHistoryItemListener> {
        void getStartAddress(OrderDetailsContract.DataRepositoryStringListener listener);

        void getTotal(OrderDetailsContract.DataRepositoryPaymentTotalListener listener);

        void getEndAddress(OrderDetailsContract.DataRepositoryStringListener listener);

        void getCancellationText(OrderDetailsContract.DataRepositoryStringListener listener);

        void getCancellationTextColor(OrderDetailsContract.DataRepositoryIntegerListener listener);

        void getPaymentFailedText(OrderDetailsContract.DataRepositoryStringListener listener);

        void getConfirmBeforeCancelText(OrderDetailsContract.DataRepositoryStringListener listener);

        void getConfirmationTime(OrderDetailsContract.DataRepositoryStringListener listener);

        void getDriverPicture(OrderDetailsContract.DataRepositoryStringListener listener);

        void getDriverName(OrderDetailsContract.DataRepositoryStringListener listener);

        void getMinFareInfoText(OrderDetailsContract.DataRepositoryStringListener listener);

        void getCarInfo(OrderDetailsContract.DataRepositoryStringListener listener);

        void getCancellationPickupInfo(OrderDetailsContract.DataRepositoryCanceledPickupListener listener);

        void checkFeedbackButtonsVisibility(OrderDetailsContract.DataRepositoryBooleanListener listener);

        void checkInvoiceButtonVisibility(OrderDetailsContract.DataRepositoryBooleanListener listener);

        void getTripState(OrderDetailsContract.DataRepositoryStateListener listener);

        void getCancellationReason(OrderDetailsContract.DataRepositoryStringListener listener);

        void getCancellationTime(OrderDetailsContract.DataRepositoryStringListener listener);

        void getMapData(OrderDetailsContract.DataRepositoryMapDataListener listener);

        void getRating(OrderDetailsContract.DataRepositoryRatingListener listener);

        void getArrivalTime(OrderDetailsContract.DataRepositoryStringListener listener);

        /**
         * The one repository method without a listener, so no outcome of the write comes back
         * through this contract.
         */
        void updateRating(float rating);
    }


    /**
     * Empty subclasses like this one only fix the base listener's type parameter to the value they
     * carry.
     */
    abstract class DataRepositoryHistoryItemListener extends BaseDataRepository.Listener<HistoryItem> {

    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {

    }

    abstract class DataRepositoryIntegerListener extends BaseDataRepository.Listener<Integer> {

    }

    abstract class DataRepositoryBooleanListener extends BaseDataRepository.Listener<Boolean> {

    }

    /**
     * Listeners built on Listener<Object> override the single-value onSuccess with an empty body,
     * so a result sent through it is dropped. Implementers supply the abstract callback with named
     * arguments instead, which here carries the cancellation time and reason together.
     */
    abstract class DataRepositoryCanceledPickupListener extends BaseDataRepository.Listener<Object> {
        public abstract void onSuccess(String cancellationTime, String cancellationReason);

        @Override
        public void onSuccess(Object o) {

        }
    }

    /**
     * One callback carries trip state, payment state, whether a rating exists and whether an
     * invoice is allowed, so all four arrive in a single answer.
     */
    abstract class DataRepositoryStateListener extends BaseDataRepository.Listener<Object> {
        public abstract void onSuccess(Order.State tripState, Payment.State paymentState, boolean hasRating, boolean isInvoiceAllowed);

        @Override
        public void onSuccess(Object o) {

        }
    }

    /**
     * Both overloads are abstract, so every implementer must handle the full route case and the
     * start-point-only case.
     */
    abstract class DataRepositoryMapDataListener extends BaseDataRepository.Listener<Object> {
        public abstract void onSuccess(HistoryAddress startPoint, HistoryAddress endPoint, ArrayList<LatLng> drivenRoute);

        public abstract void onSuccess(HistoryAddress startPoint);

        @Override
        public void onSuccess(Object o) {

        }
    }

    /**
     * Pairs the rating value with an editable flag in one callback.
     */
    abstract class DataRepositoryRatingListener extends BaseDataRepository.Listener<Object> {

        public abstract void onSuccess(int rating, boolean editable);

        @Override
        public void onSuccess(Object o) {

        }
    }

    /**
     * Unlike the other multi-part listeners, the result arrives through one of two separately
     * named callbacks, onCash or onTotal, rather than an onSuccess overload.
     */
    abstract class DataRepositoryPaymentTotalListener extends BaseDataRepository.Listener<Object> {
        public abstract void onCash(String cash);

        public abstract void onTotal(String total);

        @Override
        public void onSuccess(Object o) {

        }
    }
}
