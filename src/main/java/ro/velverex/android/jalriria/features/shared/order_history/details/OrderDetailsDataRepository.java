/*
 * Turns one order-history record into the values an order-details screen shows: cancellation texts
 * and colors, times, car and driver info, addresses, map points, totals, trip state and rating.
 * setData stores the record in a shared field, and every contract method reads that field and
 * answers its listener synchronously, so setData must run before any getter. Several getters end
 * without calling the listener when the data they need is absent. Ratings the user submits are
 * stored in private preferences keyed by order id, and getRating prefers that stored value over
 * the server review.
 */
package ro.velverex.android.jalriria.features.shared.order_history.details;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalriria.sdk.features.places.GoogleService;
import com.jalriria.sdk.retrofit.ServiceGenerator;
import com.jalriria.sdk.utils.MoneyUtils;
import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.model.HistoryAddress;
import ro.velverex.android.jalriria.model.HistoryItem;
import ro.velverex.android.jalriria.model.Order;
import ro.velverex.android.jalriria.model.Payment;
import ro.velverex.android.jalriria.model_autogenerate.PaymentMethod;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class OrderDetailsDataRepository extends BaseDataRepository<OrderDetailsService> implements OrderDetailsContract.DataRepository {

    /**
     * Messages wrapped in Error objects and passed to the listener's onError.
     */
    private static final String ERROR_NO_DRIVER_PICTURE = "No driver picture available";
    private static final String ERROR_NO_DRIVER_NAME = "No driver name available";
    private static final String ERROR_NO_DESTINATION = "No destination set";

    /**
     * Preferences file that holds one float rating per order id, written by updateRating and read
     * by getRating.
     */
    private static final String PREFS_NAME_RATINGS = "order_details_ratings";
    private static final String ERROR_PAYMENT_TOTAL_UNKNOWN = "Payment total is unknown";

    /**
     * Record every method reads; it is null until setData is called, and each getter dereferences
     * it without a check.
     */
    private HistoryItem data;

    private OrderDetailsService service;
    private GoogleService googleService;
    private SharedPreferences ratingsPreferences;

    /**
     * Builds the Places retrofit service on first call and reuses that instance afterwards.
     */
    private GoogleService getGoogleService() {
        if (googleService == null)
            googleService = ServiceGenerator.createGooglePlacesRetrofit(GoogleService.class);
        return googleService;
    }

    /**
     * Opened on first use through the base class context and then cached; MODE_PRIVATE limits the
     * file to this app.
     */
    private SharedPreferences getRatingsPreferences() {
        if (ratingsPreferences == null)
            ratingsPreferences = getContext().getSharedPreferences(PREFS_NAME_RATINGS, Context.MODE_PRIVATE);
        return ratingsPreferences;
    }

    @Override
    public void checkFeedbackButtonsVisibility(final OrderDetailsContract.DataRepositoryBooleanListener listener) {
        // Both flags must hold, so feedback is offered only for ended orders that are not
        // canceled.
        final Order.State state = data.getData().getOrder().getOrderState();
        boolean canCancel = !state.isCanceled();
        boolean canRead = state == Order.State.ENDED;
        listener.onSuccess(canRead && canCancel);
    }

    @Override
    public void checkInvoiceButtonVisibility(OrderDetailsContract.DataRepositoryBooleanListener listener) {
        // The server flag must equal 1; any other value hides the invoice button.
        listener.onSuccess(data.getData().getCanRequestInvoice() == 1);
    }

    @Override
    public void getArrivalTime(final OrderDetailsContract.DataRepositoryStringListener listener) {
        // The trip-end stamp is in seconds, and zero means the trip never ended; then, as with a
        // missing destination, the listener gets no call.
        if (data.getData().getOrder().getTsTripEnded() == 0)
            return;
        if (data.getData().getDestination() == null)
            return;
        // Seconds to milliseconds for DateFormat, e.g. 90 becomes 90000.
        final long millis = data.getData().getOrder().getTsTripEnded() * 1000;
        // Short time style in the app's current locale, the same formatting the other time getters
        // use.
        listener.onSuccess(DateFormat.getTimeInstance(DateFormat.SHORT, new Locale(DataRepository.getInstance().getCurrentLocale(DebugApplication.getAppContext()))).format(millis));
    }

    @Override
    public void getCancellationPickupInfo(final OrderDetailsContract.DataRepositoryCanceledPickupListener listener) {
        // Reuses the confirmation time, so an order without a confirmation stamp produces no
        // callback here either.
        getConfirmationTime(new OrderDetailsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String time) {
                listener.onSuccess(time,
                        data.getData().getPickupAddress().getLine1());
            }
        });
    }

    @Override
    public void getCancellationReason(final OrderDetailsContract.DataRepositoryStringListener listener) {
        final Order.State state = data.getData().getOrder().getOrderState();

        // The generic canceled text is the default; each later check overrides it for one specific
        // state.
        int stringCode = R.string.order_canceled;

        if (state.equals(Order.State.CLIENT_NO_SHOW))
            stringCode = R.string.client_no_show;

        if (state.equals(Order.State.DRIVER_NO_SHOW))
            stringCode = R.string.driver_no_show;

        if (state.equals(Order.State.DRIVER_CANCELED))
            stringCode = R.string.driver_cancel_order;

        listener.onSuccess(ResourceManager.string(stringCode));
    }

    @Override
    public void getCancellationText(OrderDetailsContract.DataRepositoryStringListener listener) {
        final Order.State state = data.getData().getOrder().getOrderState();

        // Default text for a client cancellation; the no-show-driver and driver-canceled states
        // replace it below.
        int stringCode = R.string.cancelation_client_end_hour;

        // For a client no-show the driver wait limit is converted from seconds to whole minutes
        // and passed both as the plural selector and as the number, e.g. 300 gives 5 and 90 gives
        // 1.
        if (state.equals(Order.State.CLIENT_NO_SHOW)) {
            listener.onSuccess(
                    getContext().getString(R.string.cancelation_driver_end_hour,
                            getContext().getResources()
                            .getQuantityString(R.plurals.minutes,
                                    DataRepository.getInstance().getMaxDriverWaitClientTime() / 60,
                                    DataRepository.getInstance().getMaxDriverWaitClientTime() / 60))

                    );
            // Returning stops the default text below from being sent as a second callback.
            return;
        }

        if (state.equals(Order.State.DRIVER_NO_SHOW))
            stringCode = R.string.cancelation_client_end_hour_noshow_driver;

        if (state.equals(Order.State.DRIVER_CANCELED))
            stringCode = R.string.cancelation_driver_end_hour_no_wait;

        listener.onSuccess(ResourceManager.string(stringCode));
    }

    @Override
    public void getCancellationTextColor(OrderDetailsContract.DataRepositoryIntegerListener listener) {
        final Order.State state = data.getData().getOrder().getOrderState();

        // Red by default; the two driver-side states use the main text color instead.
        int color = R.color.clever_text_red;

        if (state.equals(Order.State.DRIVER_NO_SHOW))
            color = R.color.text_color_main_default;

        if (state.equals(Order.State.DRIVER_CANCELED))
            color = R.color.text_color_main_default;

        listener.onSuccess(color);
    }

    @Override
    public void getCancellationTime(final OrderDetailsContract.DataRepositoryStringListener listener) {
        final Order.State state = data.getData().getOrder().getOrderState();

        long millis = 0L;

        // Each cancellation state reads its own stamp in seconds; any other state falls back to
        // the stamp for a client cancel after confirmation.
        switch (state) {
            case DRIVER_CANCELED:
                millis = data.getData().getOrder().getTsDriverTripEnded() * 1000;
                break;
            case CLIENT_NO_SHOW:
                millis = data.getData().getOrder().getTsClientNoShow() * 1000;
                break;
            case DRIVER_NO_SHOW:
                millis = data.getData().getOrder().getTsDriverFailedArrival() * 1000;

                break;
            default:
                millis = data.getData().getOrder().getTsClientCanceledAfterConfirm() * 1000;
                break;
        }

        listener.onSuccess(DateFormat.getTimeInstance(DateFormat.SHORT, new Locale(DataRepository.getInstance().getCurrentLocale(DebugApplication.getAppContext()))).format(millis));
    }


    @Override
    public void getCarInfo(final OrderDetailsContract.DataRepositoryStringListener listener) {
        // Empty defaults mean an exception from a missing driver or vehicle leaves that part blank
        // instead of failing the call.
        String model = "",
                license = "";

        try {
            model = data.getData().getDriver().getVehicle().getModel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            license = data.getData().getDriver().getVehicle().getLicense();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both parts are joined with a comma only when both are present, e.g. "Logan" and "B123"
        // give "Logan, B123", license alone gives "B123", and neither gives an empty string.
        if (model.length() == 0) {
            listener.onSuccess(license);
            return;
        }

        if (license.length() == 0) {
            listener.onSuccess(model);
            return;
        }

        listener.onSuccess(String.format("%s, %s", model, license));
    }

    @Override
    public void getConfirmBeforeCancelText(OrderDetailsContract.DataRepositoryStringListener listener) {
        listener.onSuccess(ResourceManager.string(R.string.cancelation_start_hour));
    }

    @Override
    public void getConfirmationTime(final OrderDetailsContract.DataRepositoryStringListener listener) {
        // Zero means the order was never confirmed, and then the listener is not called.
        if (data.getData().getOrder().getTsConfirmed() == 0)
            return;
        long millis = data.getData().getOrder().getTsConfirmed() * 1000;
        listener.onSuccess(DateFormat.getTimeInstance(DateFormat.SHORT, new Locale(DataRepository.getInstance().getCurrentLocale(DebugApplication.getAppContext()))).format(millis));
    }

    @Override
    public void getData(final OrderDetailsContract.DataRepositoryHistoryItemListener listener) {
        listener.onSuccess(data);
    }

    @Override
    public void getDriverName(final OrderDetailsContract.DataRepositoryStringListener listener) {
        // Any exception while reading the driver, such as a missing driver, is reported as a
        // missing name.
        try {
            listener.onSuccess(data.getData().getDriver().getDriverName());
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(new Error(ERROR_NO_DRIVER_NAME));
        }
    }

    @Override
    public void getDriverPicture(final OrderDetailsContract.DataRepositoryStringListener listener) {
        try {
            String url = data.getData().getDriver().getProfilePicUrl();
            // A null URL and an empty URL are both treated as no picture.
            if (url == null) {
                listener.onError(new Error(ERROR_NO_DRIVER_PICTURE));
                return;
            }
            if (url.length() == 0) {
                listener.onError(new Error(ERROR_NO_DRIVER_PICTURE));
                return;
            }
            listener.onSuccess(url);
        } catch (Exception e) {
            listener.onError(new Error(ERROR_NO_DRIVER_PICTURE));
            e.printStackTrace();
        }
    }

    @Override
    public void getEndAddress(final OrderDetailsContract.DataRepositoryStringListener listener) {
        // With no destination the listener gets an Error that carries no message.
        if (data.getData().getDestination() != null)
            listener.onSuccess(data.getData().getDestination().getLine1());
        else
            listener.onError(new Error());
    }

    @Override
    public void getMapData(final OrderDetailsContract.DataRepositoryMapDataListener listener) {
        HistoryAddress pickupAddress = data.getData().getPickupAddress();
        HistoryAddress destination = data.getData().getDestination();
        // Without a destination only the pickup address is sent, through the single-address
        // callback.
        if (destination == null) {
            listener.onSuccess(data.getData().getPickupAddress());
            return;
        }

        // Commas are turned into dots so each coordinate reads as a decimal number inside a
        // "lat,lng" pair.
        String startLatitude = String.valueOf(pickupAddress.getLatitude()).replace(",", ".");
        String startLongitude = String.valueOf(pickupAddress.getLongitude()).replace(",", ".");

        String endLatitude = String.valueOf(destination.getLatitude()).replace(",", ".");
        String endLongitude = String.valueOf(destination.getLongitude()).replace(",", ".");

        final String startCoords = String.format("%s,%s", startLatitude, startLongitude),
                destinationCoords = String.format("%s,%s", endLatitude, endLongitude);

        // Both addresses are sent with an empty route list.
        listener.onSuccess(pickupAddress,
                destination,
                new ArrayList<LatLng>(0));
    }

    @Override
    public void getMinFareInfoText(final OrderDetailsContract.DataRepositoryStringListener listener) {
        // Cash orders get no fee text and no callback.
        if (data.getData().getOrder().getPaymentMethod().equals("cash"))
            return;

        // App-wide limits, in seconds, serve as defaults when reading the order's own limits
        // throws.
        int maxFeeCancelationTime =
                DataRepository.getInstance().getMaxFeeCancelationTime(),
                maxDriverWaitClientTime =
                        DataRepository.getInstance().getMaxDriverWaitClientTime();

        // If the second read throws after the first succeeded, the free-cancel time comes from the
        // order and the wait time stays at the app default.
        try {
            maxFeeCancelationTime = data.getData().getOrder().getMaxFreeCancelationTime();
            maxDriverWaitClientTime = data.getData().getOrder().getMaxDriverWaitClientTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Built in finally so the text is sent even when the order's limits could not be read;
            // the fee is the amount and currency joined by a space.
            final String fee = String.format("%s %s", String.valueOf(data.getData().getOrder().getCancelationFee()), data.getData().getOrder().getCurrency());
            listener.onSuccess(getContext().getString(
                    R.string.cancelation_description,
                    getContext().getResources().getQuantityString(R.plurals.minutes, maxFeeCancelationTime / 60, maxFeeCancelationTime / 60),
                    getContext().getResources().getQuantityString(R.plurals.minutes, maxDriverWaitClientTime / 60, maxDriverWaitClientTime / 60),
                    fee
            ));
        }

    }

    @Override
    public void getPaymentFailedText(OrderDetailsContract.DataRepositoryStringListener listener) {
        String value = "";
        // The -1 sentinel stays when there is neither card nor corporation, and then nothing is
        // sent; a card wins over a corporation.
        int stringCode = -1;

        if (data.getData().getCard() != null) {
            value = data.getData().getCard().getCardNr();
            stringCode = R.string.payment_error_description;
        } else if (data.getData().getCorporation() != null) {
            value = data.getData().getCorporation().getName();
            stringCode = R.string.payment_error_corporate_description;
        }

        if (stringCode == -1)
            return;

        listener.onSuccess(getContext().getString(stringCode, value));
    }

    @Override
    public void getRating(final OrderDetailsContract.DataRepositoryRatingListener listener) {
        int rating = 0;

        // The review rating is rounded to the nearest whole star, e.g. 4.5 becomes 5 and 4.4
        // becomes 4.
        if (data.getData().getReview() != null)
            rating = (int) Math.round(data.getData().getReview().getRating());

        // A rating saved on this device overrides the review and turns off rating; the flag is
        // changed on the shared record, so later calls see it too.
        if (getRatingsPreferences().contains(String.valueOf(data.getOrderId()))) {
            data.getData().setCanRate(false);
            rating = Math.round(getRatingsPreferences().getFloat(String.valueOf(data.getOrderId()), 0));
        }

        listener.onSuccess(rating, data.getData().isCanRate());
    }

    @Override
    public OrderDetailsService getService() {
        return service;
    }

    @Override
    public void getStartAddress(final OrderDetailsContract.DataRepositoryStringListener listener) {
        listener.onSuccess(data.getData().getPickupAddress().getLine1());
    }

    @Override
    public void getTotal(final OrderDetailsContract.DataRepositoryPaymentTotalListener listener) {
        // State and currency are read up front for the cash branches, which call onCash only for
        // orders that are not canceled.
        final Order.State state = data.getData().getOrder().getOrderState();
        final String currency = data.getData().getOrder().getCurrency();
        // With a payment record the total is the order's paid amount in the payment's currency; a
        // null amount ends the call without a callback.
        if (data.getData().getPayment() != null) {
            // Cash paid to a taxi fleet shows no amount, only the cash notice.
            if (data.getData().getPaymentInfo().getMethod().equals(PaymentMethod.CASH) && data.getData().getDriver().getVehicle().getFleet().isTaxi()) {
                if (!state.isCanceled())
                    listener.onCash(currency);
                return;
            }
            if (data.getData().getOrder().getAmountPayment() != null)
                listener.onTotal(MoneyUtils.printVal(data.getData().getOrder().getAmountPayment(), data.getData().getPayment().getPaymentCurrency()));
            return;
        }
        // Same cash-taxi rule for orders without a payment record.
        if (data.getData().getPaymentInfo().getMethod().equals(PaymentMethod.CASH) && data.getData().getDriver().getVehicle().getFleet().isTaxi()) {
            if (!state.isCanceled())
                listener.onCash(currency);
            return;
        }
        if (data.getData().getOrder() != null) {
            // Without a payment record the calculated amount is shown in the order's currency.
            listener.onTotal(MoneyUtils.printVal(data.getData().getOrder().getCalculatedAmount(), data.getData().getOrder().getCurrency()));
            return;
        }
        listener.onError(new Error(ERROR_PAYMENT_TOTAL_UNKNOWN));
    }

    @Override
    public void getTripState(OrderDetailsContract.DataRepositoryStateListener listener) {

        // ENDED and CURRENT are the defaults used when reading the order or payment throws.
        Order.State orderState = Order.State.ENDED;

        try {
            orderState = data.getData().getOrder().getOrderState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Payment.State paymentState = Payment.State.CURRENT;

        try {
            // The payment state depends on whether the order's in-progress flag equals 1.
            paymentState = data.getData().getPayment().getPaymentState(data.getData().getOrder().getInProgress() == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The last argument is true only when the receipt amounts list exists and holds at least
        // one entry.
        listener.onSuccess(orderState, paymentState, data.getData().getOrder().getInProgress() == 1, data.getData().getReceiptAmounts() != null && data.getData().getReceiptAmounts().size() > 0);

    }

    /**
     * Returns this so the repository can be built and filled in one chain, e.g. new
     * OrderDetailsDataRepository().setData(item).
     */
    public OrderDetailsDataRepository setData(final HistoryItem data) {
        this.data = data;
        return this;
    }

    @Override
    public void updateRating(final float value) {
        // apply writes in the background; the key is the order id as text, the same key getRating
        // looks up.
        getRatingsPreferences().edit().putFloat(String.valueOf(data.getOrderId()), value).apply();
    }
}
