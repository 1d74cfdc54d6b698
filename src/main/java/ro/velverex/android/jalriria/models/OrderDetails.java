/*
 * Holds one ride order's trip data, state and money amounts, and can be filled from a database
 * row, from the shared DataRepository and PaymentDetails singletons, or from server JSON after a
 * trip ends, when the payment changes, or when order history is loaded. Amounts the server sent
 * are kept as they are; when the server gave none, the getters work out tip, VAT and total locally
 * from ride cost, minimum fare, service fee, VAT fractions, the tip percent held in PaymentDetails
 * and any voucher. Several money fields use -1 to mean "not yet received from the server", and
 * forceCalculation restores that state so the local formulas apply again. The object crosses
 * Android component boundaries as a Parcelable, so writeToParcel and the Parcel constructor must
 * list the same fields in the same order.
 */
package ro.velverex.android.jalriria.models;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalriria.sdk.utils.MoneyUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.payment.Card;
import ro.velverex.android.jalriria.payment.Corporation;
import ro.velverex.android.jalriria.payment.PaymentDetails;
import ro.velverex.android.jalriria.payment.PaymentMethod;
import ro.velverex.android.jalriria.utils.OrderUtils;

/**
 * Mutable order model; the getters that compute amounts read the process-wide PaymentDetails tip,
 * so their results can change between calls without this object being touched.
 */
public class OrderDetails implements Parcelable {

    /**
     * The order states are set by setOrderInfoFromTimestamps from server timestamps. Note that
     * ORDER_STATE_CANCELED_AFTER_CONFIRM is 0, the int default, and not the field initializer.
     */
    public static final int ORDER_STATE_ENDED = 1;
    public static final int ORDER_STATE_ACCEPTED = 2;
    public static final int ORDER_STATE_CLIENT_ARRIVED = 3;
    public static final int ORDER_STATE_DRIVER_CANCELED = 4;
    public static final int ORDER_STATE_DRIVER_ARRIVED = 5;
    public static final int ORDER_STATE_CANCELED_AFTER_CONFIRM = 0;
    public static final int ORDER_STATE_CLIENT_NO_SHOW = 6;
    public static final int ORDER_STATE_DRIVER_NO_SHOW = 7;

    /**
     * The payment states are set from the server payment status string in setPaymentState, and in
     * setOrderHistoryPaymentDetails from the payment type and progress flags.
     */
    public static final int PAYMENT_STATE_CURRENT = 1;
    public static final int PAYMENT_STATE_PENDING = 2;
    public static final int PAYMENT_STATE_FAILED = 3;
    public static final int PAYMENT_STATE_REFUNDED = 4;
    public static final int PAYMENT_STATE_COMPLETED = 5;
    public static final int PAYMENT_STATE_NO_NEED_TO_PAY = 6;

    /**
     * These initializers are the values that the Cursor constructor leaves in place. They describe
     * a cash order with no payment due, in accepted state and unrated.
     */
    private int paymentState = PAYMENT_STATE_NO_NEED_TO_PAY;
    private int orderState = ORDER_STATE_ACCEPTED;
    private int ratingStars = NO_RATING;
    private String paymentType = "cash";
    private PaymentMethod paymentMethod = new PaymentMethod("cash", 1);
    private String amountType = "";
    private double minFare = 0;
    private double cancelationFee = 0;
    /**
     * paidAmount, costTip, costVat and costTotal use -1 to mean "not given by the server".
     * getPaidAmountString returns an empty string for it, and the cost getters fall back to local
     * calculation.
     */
    private double paidAmount = -1;
    private double costTip = -1;
    /**
     * Tip percent as sent by the server. Both parsers read it with optInt and default it to 0, so
     * only the initializer or a parcel gives -1.
     */
    private double selectedTipFromServer = -1;
    private double costVat = -1;
    private double costTotal = -1;
    private boolean inProgress = false;
    private long confirmationTime;
    /**
     * setEndTripPayment and setOrderHistoryPaymentDetails overwrite this default of 1 with
     * amount_fee, or with 0 when that key is missing.
     */
    private double serviceFee = 1;
    /**
     * Preset tip percentages. The payment option parsers overwrite them by position with the
     * server's default_values, so positions the server does not send keep their previous values.
     */
    private int[] defaultTipValues = {10, 15, 25};
    private int minTip = 0;
    private int maxTip = 100;
    private int maxFeeCancelationTime = 0;
    /**
     * In the same unit as the max_driver_wait_client_time value from the server's cancelation_fee
     * options, which replaces it.
     */
    private int maxDriverWaitClientTime = 60;
    private int timeoutClientAmountSeconds = 0;
    private int timeoutDriverAmountSeconds = 0;
    private boolean enableTryNewCardPayment = false;
    private long serverId;
    private long localId;
    private OrderAddress startAddress;
    private long startDate;
    private OrderAddress endAddress;
    private long endDate;
    private Driver driver;
    private int tripTimeSec;
    private double tripDistance;
    private String currency;
    private Voucher voucher;
    private double calculatedAmount;
    private double costRide;
    private double costVoucher;
    /**
     * VAT rates are stored as fractions, not percents: getVatPercentRide multiplies by 100, and
     * getCostServiceString adds 1 to the rate before multiplying, so 0.19 means 19%.
     */
    private double vatRidePercent;
    private double vatTipPercent;
    private double vatServicePercent;
    /**
     * Raw receipt_amounts JSON array text, kept as a string so it can be parcelled without
     * parsing.
     */
    private String orderReceiptJson;
    private int canRequestInvoice;
    public static final int NO_RATING = -1;



    /**
     * Builds an order from a row of an orders cursor that the caller positions and owns. The
     * driver row is loaded with a separate ContentResolver query, and the rating is loaded through
     * OrderUtils by server id. Fields with no matching column keep their initializers.
     */
    public OrderDetails(Cursor c) {
        paymentState = c.getInt(c.getColumnIndexOrThrow("paymentState"));
        orderState = c.getInt(c.getColumnIndexOrThrow("orderState"));
        localId = c.getLong(c.getColumnIndexOrThrow("_id"));
        serverId = c.getLong(c.getColumnIndexOrThrow("serverId"));

        Cursor cursorDriver;

        int driverUid=c.getInt(c.getColumnIndexOrThrow("driver_uid"));
        // A driver_uid of 0 means the row stores no driver id, so the driver is looked up by this
        // order's local id instead of by uid.
        if (driverUid==0)
        {
            cursorDriver = DebugApplication.getAppContext().getContentResolver()
                    .query(DbContract.Drivers.CONTENT_URI,
                            null,
                            "order_id = ? ",
                            new String[]{"" + localId},
                            null);
            driver = new Driver(cursorDriver);
        }
        else
        {
            cursorDriver = DebugApplication.getAppContext().getContentResolver()
                    .query(DbContract.Drivers.CONTENT_URI,
                            null,
                            "driver_uid = ? ",
                            new String[]{"" + driverUid},
                            null);
            driver = new Driver(cursorDriver);

        }

        // The driver cursor is closed here, after the Driver constructor has read from it, so
        // Driver must not keep the cursor.
        cursorDriver.close();
        ratingStars = OrderUtils.getOrderRating(DebugApplication.getAppContext(), serverId);
        startAddress =  new OrderAddress().getStartAddresFromOrderDetails(c);
        startDate = c.getLong(c.getColumnIndexOrThrow("startDate"));
        endAddress = new OrderAddress().getEndAddressFromOrderDetails(c);
        endDate = c.getLong(c.getColumnIndexOrThrow("destinationDate"));

        currency = c.getString(c.getColumnIndexOrThrow("currency"));
        // A null currency column becomes an empty string. getCurrency only swaps null or the text
        // "null" for "RON", so this order then formats amounts with an empty currency.
        if (currency==null)
        {
            currency="";
        }
        paidAmount = c.getDouble(c.getColumnIndexOrThrow("paidAmount"));


    }

    public String getCancelationFeeString() {
        return MoneyUtils.printVal(cancelationFee, getCurrency());
    }

    public double getCancelationFee() {
        return cancelationFee;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; any change to one side
     * without the other shifts every later value.
     */
    protected OrderDetails(Parcel in) {
        paymentState = in.readInt();
        orderState = in.readInt();
        ratingStars = in.readInt();
        serverId = in.readLong();
        localId = in.readLong();
        startAddress = in.readParcelable(OrderAddress.class.getClassLoader());
        startDate = in.readLong();
        endAddress = in.readParcelable(OrderAddress.class.getClassLoader());
        endDate = in.readLong();
        driver = in.readParcelable(Driver.class.getClassLoader());
        tripTimeSec = in.readInt();
        tripDistance = in.readDouble();
        currency = in.readString();
        paymentType = in.readString();
        paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        voucher = in.readParcelable(Voucher.class.getClassLoader());
        amountType = in.readString();
        calculatedAmount = in.readDouble();
        costRide = in.readDouble();
        costVoucher = in.readDouble();

        vatRidePercent = in.readDouble();
        vatTipPercent = in.readDouble();
        vatServicePercent = in.readDouble();
        minFare = in.readDouble();

        cancelationFee = in.readDouble();
        paidAmount = in.readDouble();
        costTip = in.readDouble();
        selectedTipFromServer = in.readDouble();
        costVat = in.readDouble();
        costTotal = in.readDouble();
        inProgress = in.readByte() != 0;
        confirmationTime = in.readLong();
        serviceFee = in.readDouble();
        // createIntArray gives back an array of whatever length was written, so a parcelled order
        // keeps the sender's tip array size.
        defaultTipValues = in.createIntArray();
        minTip = in.readInt();
        maxTip = in.readInt();
        maxFeeCancelationTime = in.readInt();
        maxDriverWaitClientTime = in.readInt();
        timeoutClientAmountSeconds = in.readInt();
        timeoutDriverAmountSeconds = in.readInt();
        enableTryNewCardPayment = in.readByte() != 0;
        orderReceiptJson = in.readString();
        canRequestInvoice = in.readInt();
    }

    public static final Creator<OrderDetails> CREATOR = new Creator<OrderDetails>() {
        @Override
        public OrderDetails createFromParcel(Parcel in) {
            return new OrderDetails(in);
        }

        @Override
        public OrderDetails[] newArray(int size) {
            return new OrderDetails[size];
        }
    };

    public double getTripDistance() {
        return tripDistance;
    }

    public String getCurrency() {
        // Treats both Java null and the literal string "null", which optString can return for JSON
        // null, as missing and falls back to "RON".
        if (currency==null||currency.equals("null"))
        {
            return "RON";
        }
        return currency;
    }

    /**
     * For an end-of-trip payload wrapped in a "data" object. A missing "data" or any required key
     * inside it throws JSONException to the caller.
     */
    public void setEndTripPaymentDetails(JSONObject jo) throws JSONException {
        jo = jo.getJSONObject("data");
        setEndTripPayment(jo);
    }

    /**
     * For a reconnect payload that has no wrapper. JSON errors are printed and dropped, so any
     * fields assigned before the failing key keep their new values.
     */
    public void setEndTripPaymentDetailsOnReconnect(JSONObject jo) {
        try {
            setEndTripPayment(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOrderReceiptJson(String orderReceiptJson) {
        this.orderReceiptJson = orderReceiptJson;
    }

    /**
     * payment_info and its method are required, and their absence throws. The order and billing
     * blocks are applied only when both are present, and the receipt and payment status only when
     * given.
     */
    private void setEndTripPayment(JSONObject jo) throws JSONException {

        JSONObject jo_payment_info = jo.getJSONObject("payment_info");

        paymentType = jo_payment_info.getString("method");

        JSONArray jsonArrayRecieptInfo = jo.optJSONArray("receipt_amounts");
        if (jsonArrayRecieptInfo!=null)
        {
            orderReceiptJson = jsonArrayRecieptInfo.toString();
        }


        JSONObject jo_order = jo.optJSONObject("order");
        JSONObject jo_billing  = jo.optJSONObject("billing_info");

        if (jo_order!=null && jo_billing!=null)
        {
            amountType = jo_order.optString("amount_type","");
            minFare = jo_order.optDouble("min_fare",0);
            currency = jo_order.optString("currency");
            costRide = jo_order.optDouble("amount_trip",0);
            serviceFee = jo_order.optDouble("amount_fee",0);



            vatRidePercent = jo_billing.optDouble("vat_trip",0);
            vatTipPercent = jo_billing.optDouble("vat_tip",0);
            vatServicePercent = jo_billing.optDouble("vat_fee",0);

            // Unlike setOrderHistoryPaymentDetails, the tip here comes from "cost_tip", and tip,
            // VAT and total default to -1. An absent value therefore keeps the local calculation
            // active, where order history would default it to 0.
            selectedTipFromServer = jo_order.optInt("selected_tip",0);
            costTip  = jo_order.optDouble("cost_tip",-1);
            costVat  = jo_order.optDouble("amount_vat",-1);
            costTotal  = jo_order.optDouble("amount_payment",-1);
        }


        // A card payment looks the card up in DataRepository by card_id and attaches a voucher
        // only when voucher_id is present and not -1. "corporate" looks up the corporation. Any
        // other method, such as cash, leaves the previous paymentMethod in place.
        if (paymentType.equals("card")) {
            paymentMethod = DataRepository.getInstance().getCard(jo_payment_info.getInt("card_id"));
            if (jo_payment_info.optInt("voucher_id",-1)!=-1)
            {
                voucher = DataRepository.getInstance().getVoucher(jo_payment_info.getInt("voucher_id"));
            }
        } else if ("corporate".equals(paymentType)) {
            paymentMethod = DataRepository.getInstance().
                    getCorporation(jo_payment_info.getInt("corporation_id"));
        }

        JSONObject jsonPayment = jo.optJSONObject("payment");
        if (jsonPayment!=null)
        {
            setPaymentState(jsonPayment);
        }


    }

    public String getTipPercentString() {
        // Reads the shared PaymentDetails tip, not selectedTipFromServer. A tip of 15 gives "15%",
        // and a tip of 0 gives an empty string.
        if (PaymentDetails.getInstance().getSelectedTip()!=0) {
            return PaymentDetails.getInstance().getSelectedTip() + "%";
        }
        return "";
    }

    public String getCostVatString() {

        return MoneyUtils.printVal(getCostVat(), getCurrency());
    }

    public String getCostRideString() {
        // Shows the minimum fare instead of the ride cost when totalIsMinFare holds, so the
        // displayed ride line matches what getTotal charges.
        return MoneyUtils.printVal(totalIsMinFare()?minFare:costRide,getCurrency());
    }

    public String getMinFareString() {
        return MoneyUtils.printVal(minFare,getCurrency());
    }

    public String getCostTipString() {
        return MoneyUtils.printVal(getCostTip(),getCurrency());
    }

    public double getCostService() {
        return serviceFee;
    }

    public String getCostServiceString() {
        // Adds VAT into the shown fee only when service VAT is positive and not every VAT rate is
        // positive. For example, a fee of 2 at rate 0.19 is shown as 2.38; when all three rates
        // are positive it is shown as 2.
        return MoneyUtils.printVal(serviceIncludesVat() ?serviceFee*(vatServicePercent+1):serviceFee,getCurrency());
    }



    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }


    /**
     * Copies the default payment object, method and voucher from the PaymentDetails singleton.
     * Only card payments keep a voucher, and any other method clears it to null.
     */
    public void setPaymentMethodDetails() {

         PaymentDetails paymentDetailsInst= PaymentDetails.getInstance();


        paymentMethod = paymentDetailsInst.getDefaultPaymentObject();

        paymentType = paymentDetailsInst.getMethod();

        voucher = paymentType.equals("card") ? paymentDetailsInst.getDefaultVoucher() : null; //set voucher for card payment

    }

    public int getMaxFeeCancelationTime() {
        return maxFeeCancelationTime;
    }

    public int getMaxDriverWaitClientTime() {
        return maxDriverWaitClientTime;
    }

    /**
     * Since setOrderHistoryPaymentDetails defaults amount_payment to 0, this is true after a
     * history load even when the server sent no total.
     */
    public boolean gotTotalFromServer() {
        return costTotal != -1;
    }

    public int getCanRequestInvoice() {

        return canRequestInvoice;
    }

    /**
     * Builds the current live order from DataRepository's order id and addresses, stamps the start
     * time as now, and takes the currency from the service parameters. The local id stays 0 until
     * setLocalId is called.
     */
    public OrderDetails(Driver driver) {
        DataRepository dataRepository = DataRepository.getInstance();
        serverId = dataRepository.order_id;
        startAddress = dataRepository.startAddress;
        startDate=System.currentTimeMillis();
        endAddress = dataRepository.endAddress;
        this.driver = driver;
        currency = DataManager.getServiceParams().getCurrency();
        setPaymentMethodDetails();
    }


    /**
     * Parses one order-history entry. "order" and its "currency" are required and throw when
     * absent. The payment type is then resolved from the embedded card or corporation object, and
     * payment state, fees and limits follow.
     */
    public void setOrderHistoryPaymentDetails(JSONObject jo) throws JSONException {
        JSONObject jo_order = jo.getJSONObject("order");
        JSONArray jsonArrayRecieptInfo = jo.optJSONArray("receipt_amounts");
        if (jsonArrayRecieptInfo!=null)
        {
            orderReceiptJson = jsonArrayRecieptInfo.toString();
        }
        canRequestInvoice = jo.optInt("can_req_iv",0);
        JSONObject jsonPayment = jo.optJSONObject("payment");
        JSONObject jo_payment_info = jo.optJSONObject("payment_info");
        JSONObject jo_billing_info = jo.optJSONObject("billing_info");

        // Any value other than 1, including a missing key, counts as not in progress.
        inProgress = jo_order.optInt("in_progress",0)==1?true:false;

        paymentType = jo_payment_info.getString("method");

        currency = jo_order.getString("currency");
        tripDistance = jo_order.optDouble("trip_distance",0);
        tripTimeSec = jo_order.optInt("trip_time",0);

        // Must run before the endDate check below, because this call overwrites endDate with the
        // trip end time, or with 0 when the trip never ended.
        setOrderInfoFromTimestamps(jo_order);
        minFare = jo_order.optDouble("min_fare",0);
        cancelationFee = jo_order.optDouble("cancelation_fee",0);


        // setOrderInfoFromTimestamps leaves endDate at 0 when the trip never ended, so the cancel
        // time is used as the end date instead. Like the other timestamps, cancelation_ts is in
        // seconds and is multiplied by 1000.
        if (endDate ==0)
        {
            endDate=jo_order.optLong("cancelation_ts")*1000;
        }

        calculatedAmount = jo_order.optDouble("calculated_amount", 0);

        amountType = jo_order.optString("amount_type","");
        selectedTipFromServer = jo_order.optInt("selected_tip",0);

        // These amounts default to 0 rather than -1, so after a history load the tip, VAT and
        // total getters return these values as is.
        costRide  = jo_order.optDouble("amount_trip",0);
        serviceFee = jo_order.optDouble("amount_fee",0);
        costTip  = jo_order.optDouble("amount_tip",0);
        costVat  = jo_order.optDouble("amount_vat",0);
        costTotal  = jo_order.optDouble("amount_payment",0);

        if (jo_billing_info != null) {
            vatRidePercent = jo_billing_info.optDouble("vat_trip", 0);
            vatTipPercent = jo_billing_info.optDouble("vat_tip", 0);
            vatServicePercent = jo_billing_info.optDouble("vat_fee", 0);
        }

        // A card order without a "card" object is shown as cash. A non-card order falls to the
        // corporation branch, so a non-card method without a "corporation" object also ends as
        // cash.
        if (paymentType.equals("card")) {
            JSONObject joCard = jo.optJSONObject("card");
            if (joCard!=null)
            {
                paymentMethod = new Card(joCard);
            } else
            {
                paymentType = "cash"; //revert to cash if no card
            }
            JSONObject joVoucher = jo.optJSONObject("voucher");
            if (joVoucher!=null)
            {
                voucher = new Voucher(joVoucher);
            }

        } else {
            JSONObject joCorporation = jo.optJSONObject("corporation");
            if (joCorporation!=null)
            {
                paymentMethod = new Corporation(joCorporation);
            }  else
            {
                paymentType = "cash"; //revert to cash if no corporation
            }
        }
        // Cash is marked completed here. A payment object below can still replace that with the
        // server's status.
        if (paymentType.equals("cash"))
        {
            paymentState=PAYMENT_STATE_COMPLETED;
        }

        if (jsonPayment!=null) {
            setPaymentState(jsonPayment);

            costVoucher = jsonPayment.optDouble("payment_amount_voucher", costVoucher);
            currency = jsonPayment.optString("payment_currency", currency);
            // When the payment object has no payment_amount, paidAmount goes back to -1, so
            // getPaidAmountString shows nothing.
            paidAmount = jsonPayment.optDouble("payment_amount", -1);
        } else {
            // With no payment object, an order in progress is current. A finished non-cash order
            // needs no payment if the client canceled after confirming, and is marked failed
            // otherwise. Cash keeps the completed state set above.
            if (inProgress)
            {
                paymentState = PAYMENT_STATE_CURRENT;
            } else {
                if (!paymentType.equals("cash")) {
                    paymentState = jo_order.optInt("ts_client_canceled_after_confirm")>0?PAYMENT_STATE_NO_NEED_TO_PAY:PAYMENT_STATE_FAILED;
                }
            }
        }
        if (jo.has("payment_options"))
        {
           JSONObject jo_payment_options =  jo.optJSONObject("payment_options");

           // payment_options that is present but not an object stops parsing here, and the fields
           // from the steps above stay as set.
           if (jo_payment_options==null)
           {
               return;
           }

            if (jo_payment_options.has("cancelation_fee")) {
                // The fee amount is read with optInt, so a fractional value such as 2.5 is stored
                // as 2.
                cancelationFee = jo_payment_options.getJSONObject("cancelation_fee").optInt("amount", (int) cancelationFee);
                maxFeeCancelationTime = jo_payment_options.getJSONObject("cancelation_fee").optInt("max_free_cancelation_time", maxFeeCancelationTime);
                maxDriverWaitClientTime = jo_payment_options.getJSONObject("cancelation_fee").optInt("max_driver_wait_client_time"
                        , maxDriverWaitClientTime);
            }
            if (jo_payment_options.has("min_fare")) {
                minFare = jo_payment_options.getJSONObject("min_fare").optDouble("amount",minFare);
            }
            if (jo_payment_options.has("service_fee")) {
                serviceFee = jo_payment_options.getJSONObject("service_fee").optDouble("amount", serviceFee);
            }
            // Unlike setupPaymentOptions, this needs a currency in payment_options and throws
            // without one.
            currency=jo_payment_options.getString("currency");

            if (jo_payment_options.has("tips"))
            {
                minTip = jo_payment_options.getJSONObject("tips").optInt("min_custom_tip",minTip);
                maxTip = jo_payment_options.getJSONObject("tips").optInt("max_custom_tip",maxTip);
            }
            
            timeoutClientAmountSeconds = jo_payment_options.optInt("timeout_client_amount",timeoutClientAmountSeconds);
            timeoutDriverAmountSeconds = jo_payment_options.optInt("timeout_driver_amount",timeoutDriverAmountSeconds);

            enableTryNewCardPayment=jo_payment_options.optBoolean("enable_try_new_card_payment", false);


            // This read does not check has("tips"), so payment_options without tips.default_values
            // throws JSONException after the fields above have already been set.
            JSONArray jArrDefaultValues = jo_payment_options.getJSONObject("tips")
                    .getJSONArray("default_values");

            for (int i=0;i<jArrDefaultValues.length();i++)
            {
                defaultTipValues[i] = jArrDefaultValues.getInt(i);
            }
        }
    }

    /**
     * Turns server second timestamps into an order state, the trip end date and the trip duration.
     * confirmationTime is kept in raw seconds, while start and end are multiplied by 1000 into
     * milliseconds.
     */
    public void setOrderInfoFromTimestamps(JSONObject jo_order) {
        long startTime = jo_order.optLong("ts_client_arrived", 0)*1000;
        long endTime = jo_order.optLong("ts_trip_ended", 0)*1000;
        confirmationTime = jo_order.optLong("ts_confirmed", 0);

        // later timestamps override the state set by earlier ones
        if (jo_order.optLong("ts_driver_arrived", 0)!=0)
        {
            orderState=ORDER_STATE_DRIVER_ARRIVED;
        }
        if (jo_order.optLong("ts_client_arrived", 0)!=0) {
            orderState = ORDER_STATE_CLIENT_ARRIVED;
        }
        if (jo_order.optLong("ts_trip_ended", 0)!=0){
            orderState=ORDER_STATE_ENDED;
        }

        // The no-show, cancel and force-end checks come after trip end, so they win over it. For
        // example, a trip with both ts_trip_ended and ts_driver_trip_force_ended ends as
        // ORDER_STATE_DRIVER_CANCELED. When no timestamp is set, orderState is left as it was.
        if (jo_order.optLong("ts_client_noshow", 0)!=0){
            orderState=ORDER_STATE_CLIENT_NO_SHOW;
        }

        if(jo_order.optLong("ts_driver_fail_arrival",0)!=0)
        {
            orderState=ORDER_STATE_DRIVER_NO_SHOW;
        }

        if(jo_order.optLong("ts_client_canceled_after_confirm",0)!=0)
        {
            orderState=ORDER_STATE_CANCELED_AFTER_CONFIRM;
        }
        if(jo_order.optLong("ts_driver_trip_force_ended",0)!=0)
        {
            orderState=ORDER_STATE_DRIVER_CANCELED;
        }
        // Duration is only set when both the client-arrived and trip-ended timestamps exist. For
        // example, 1000 s and 1600 s become 1000000 ms and 1600000 ms, and 600000 ms divided by
        // 1000 gives 600 s. The int cast applies before the division.
        if (startTime!=0&&endTime!=0) {
            tripTimeSec = (int) (endTime-startTime)/1000; //milis to seconds
        }
        endDate = endTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format that the Parcel constructor reads back. Keep both lists
     * in step when adding a field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(paymentState);
        dest.writeInt(orderState);
        dest.writeInt(ratingStars);
        dest.writeLong(serverId);
        dest.writeLong(localId);
        dest.writeParcelable(startAddress, flags);
        dest.writeLong(startDate);
        dest.writeParcelable(endAddress, flags);
        dest.writeLong(endDate);
        dest.writeParcelable(driver, flags);

        dest.writeInt(tripTimeSec);
        dest.writeDouble(tripDistance);
        dest.writeString(currency);

        dest.writeString(paymentType);
        dest.writeParcelable(paymentMethod, flags);
        dest.writeParcelable(voucher, flags);
        dest.writeString(amountType);
        dest.writeDouble(calculatedAmount);
        dest.writeDouble(costRide);
        dest.writeDouble(costVoucher);
        dest.writeDouble(vatRidePercent);
        dest.writeDouble(vatTipPercent);
        dest.writeDouble(vatServicePercent);
        dest.writeDouble(minFare);

        dest.writeDouble(cancelationFee);
        dest.writeDouble(paidAmount);
        dest.writeDouble(costTip);
        dest.writeDouble(selectedTipFromServer);
        dest.writeDouble(costVat);
        dest.writeDouble(costTotal);
        dest.writeByte((byte) (inProgress ? 1 : 0));
        dest.writeLong(confirmationTime);

        dest.writeDouble(serviceFee);
        dest.writeIntArray(defaultTipValues);
        dest.writeInt(minTip);
        dest.writeInt(maxTip);
        dest.writeInt(maxFeeCancelationTime);
        dest.writeInt(maxDriverWaitClientTime);
        dest.writeInt(timeoutClientAmountSeconds);
        dest.writeInt(timeoutDriverAmountSeconds);
        dest.writeByte((byte) (enableTryNewCardPayment ? 1 : 0));

        dest.writeString(orderReceiptJson);
        dest.writeInt(canRequestInvoice);
    }


    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    /**
     * Distance is divided by 1000 and printed with %s, and time uses integer minutes. For example,
     * 2500 and 959 give "(2.5km, 15min)".
     */
    public String getTripInfoString() {
        return String.format(Locale.getDefault(),
                "(%skm, %dmin)", tripDistance / 1000, tripTimeSec / 60);

    }


    public double getCostRide() {
        return costRide;
    }

    public double getMinFare() {
        return minFare;
    }

    public void setMinFare(double minFare) {
        this.minFare = minFare;
    }

    /**
     * An amount voucher gives a minus sign and the formatted money. A percentage voucher gives the
     * truncated percent, such as "-15%". Anything else gives "voucher error", and no voucher gives
     * an empty string.
     */
    public String getVoucherValString() {
        if(voucher!=null) {
            return voucher.isAmountVoucher() ? "-"+MoneyUtils.printVal(voucher.getAmount(),getCurrency()) :
                    voucher.isPercentageVoucher() ? "-"+(int)voucher.getPercentage()+"%" :
                            "voucher error";
        }
        return "";
    }


    /**
     * Same mapping as getVoucherValString, but it needs a non-null voucher, and the percentage
     * form has no percent sign, for example "-15".
     */
    public String getVoucherAmount() {
        return voucher.isAmountVoucher() ?   "-"+ MoneyUtils.printVal(voucher.getAmount(),getCurrency()) : voucher.isPercentageVoucher() ?
                "-"+(int)voucher.getPercentage() : "voucher error";

    }

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }


    public int getRatingStars() {
        return ratingStars;
    }

    public void setRatingStars(int ratingStars) {
        this.ratingStars = ratingStars;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getServerId() {
        return serverId;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }


    public void setCostRide(double costRide) {
        this.costRide = costRide;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public void setVats(double vatRidePercent, double vatTipPercent, double vatServicePercent) {
        this.vatRidePercent = vatRidePercent;
        this.vatTipPercent = vatTipPercent;
        this.vatServicePercent = vatServicePercent;
    }

    public String getVatPercentRide() {
        return vatRidePercent*100+"%";
    }

    /**
     * Returns the text "null" instead of Java null, so the equals check in totalIsMinFare cannot
     * throw. forceCalculation relies on this by storing "null".
     */
    public String getAmountType() {
        if (amountType==null)
        {
            return "null";
        }
        else
        {
            return amountType;
        }
    }


    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * Applies the pre-trip payment options. Errors are caught and ignored, so every field set
     * before a failing read keeps its new value. The currency falls back to "RON" here, and
     * cancelation fee settings are not read.
     */
    public void setupPaymentOptions(JSONObject jo_payment_options) {
        try {
            if (jo_payment_options.has("min_fare")) {
                minFare = jo_payment_options.getJSONObject("min_fare").optDouble("amount", minFare);
            }
            if (jo_payment_options.has("service_fee")) {
                serviceFee = jo_payment_options.getJSONObject("service_fee").optDouble("amount", serviceFee);
            }
            currency=jo_payment_options.optString("currency","RON");

            if (jo_payment_options.has("tips"))
            {
                minTip = jo_payment_options.getJSONObject("tips").optInt("min_custom_tip",minTip);
                maxTip = jo_payment_options.getJSONObject("tips").optInt("max_custom_tip",maxTip);
            }

            timeoutClientAmountSeconds = jo_payment_options.optInt("timeout_client_amount",timeoutClientAmountSeconds);
            timeoutDriverAmountSeconds = jo_payment_options.optInt("timeout_driver_amount",timeoutDriverAmountSeconds);

            enableTryNewCardPayment=jo_payment_options.optBoolean("enable_try_new_card_payment", false);



            // This needs tips.default_values even when has("tips") was false; without it the
            // JSONException is swallowed and the preset tip values remain.
            JSONArray jArrDefaultValues = jo_payment_options.getJSONObject("tips")
                    .getJSONArray("default_values");

            for (int i=0;i<jArrDefaultValues.length();i++)
            {
                defaultTipValues[i] = jArrDefaultValues.getInt(i);
            }
        } catch (JSONException e) {

        }
    }


    /**
     * A server tip wins. Under the minimum fare the tip is 0. Otherwise it is the ride cost times
     * the shared tip percent, for example 20 × 15 / 100 = 3.
     */
    public double getCostTip() {

        if (costTip!=-1)
        {
            return costTip;
        }

        if (totalIsMinFare()) {

            return 0;
        }


        return costRide * (PaymentDetails.getInstance().getSelectedTip()) / 100;
    }

    /**
     * True when the server labelled the amount as min_fare, or when ride plus tip is below the
     * minimum fare. For example, ride 10 with 15% tip gives 11.5, which is under a minimum of 12,
     * so the minimum fare is charged instead.
     */
    public boolean totalIsMinFare() {
        return getAmountType().equals(AMOUNT_TYPE_MIN_FARE)
                ||(getCostRide()+costRide * (PaymentDetails.getInstance().getSelectedTip()) / 100)<minFare;
    }


    public String getTotalString() {
        return MoneyUtils.printVal(getTotal(), getCurrency());
    }

    /**
     * A server total wins. Otherwise the amount voucher is subtracted first, then the percent
     * voucher is applied, and the result is floored at 0. For example, if ride and tip round up to
     * 20 and 2, the fee to 1 and VAT is 0, the sum is 23; a 5 voucher gives 18, and a 10% voucher
     * then gives 16.2.
     */
    public double getTotal() {
        if (costTotal!=-1)
        {
            return costTotal;
        }
        double voucherAmount = 0;
        if (voucher!=null)
        {
            voucherAmount=voucher.getAmount();
        }
        double percentageVoucher = 0;
        if (voucher!=null)
        {
            percentageVoucher = voucher.getPercentage();
        }

        // Under the minimum fare, ride and tip are replaced by minFare alone, but the service fee
        // and VAT are still added on top.
        double totalWithoutVoucher = (totalIsMinFare() ? minFare : MoneyUtils.roundUp(costRide) +
                MoneyUtils.roundUp(getCostTip())) + (MoneyUtils.roundUp(serviceFee) + getCostVat());

        totalWithoutVoucher = totalWithoutVoucher - voucherAmount;


        totalWithoutVoucher = totalWithoutVoucher*(100-percentageVoucher)/100;


       return  Math.max(0, totalWithoutVoucher);
    }

    /**
     * Clears the server tip, VAT and total and the amount type, so the getters recompute from the
     * current ride cost, tip percent and voucher. The "null" text makes totalIsMinFare decide by
     * arithmetic alone.
     */
    public void forceCalculation() {
        costTip=-1;
        costVat=-1;
        costTotal=-1;
        amountType="null";
    }


    /**
     * A server VAT wins. Otherwise each part is multiplied by its fractional rate. For example, at
     * 0.19 on ride 20, tip 2 and fee 1, the parts are 3.8 + 0.38 + 0.19 = 4.37. Under the minimum
     * fare, the minimum carries the ride rate and the tip adds no VAT.
     */
    public double getCostVat() {

        if (costVat!=-1)
        {
            return costVat;
        }

        double costVatTrip;
        double costVatTip;
        double costVatService = serviceFee * vatServicePercent;
        if (totalIsMinFare())
        {
            costVatTrip = minFare * vatRidePercent;
            costVatTip = 0;
        } else
        {
            costVatTrip = costRide * vatRidePercent;
            costVatTip = getCostTip() * vatTipPercent;
        }
        return costVatTrip+costVatTip+costVatService;
    }


    /**
     * True only when some VAT rate is zero and the service rate is positive. getCostServiceString
     * uses this to decide whether to show the fee with its VAT included.
     */
    public boolean serviceIncludesVat() {
        return !allVat()&&vatServicePercent>0;
    }

    public boolean allVat() {
        return vatRidePercent>0&&vatTipPercent>0&&vatServicePercent>0;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public long getConfirmationTime() {
        return confirmationTime;
    }

    public void setConfirmationTime(long confirmationTime) {
        this.confirmationTime = confirmationTime;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPaidAmountString() {
        return paidAmount==-1?"":
                MoneyUtils.printVal(paidAmount,getCurrency());
    }

    public OrderAddress getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(OrderAddress startAddress) {
        this.startAddress = startAddress;
    }

    public OrderAddress getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(OrderAddress endAddress) {
        this.endAddress = endAddress;
    }

    public int getTripTimeSec() {
        return tripTimeSec;
    }

    public void setTripTimeSec(int tripTimeSec) {
        this.tripTimeSec = tripTimeSec;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int[] getDefaultTipValues() {
        return defaultTipValues;
    }

    public int getMinTip() {
        return minTip;
    }

    public int getMaxTip() {
        return maxTip;
    }

    public void setTripDistance(double tripDistance) {
        this.tripDistance = tripDistance;
    }

    public double getSelectedTipFromServer() {
        return selectedTipFromServer;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public int getTimeoutClientAmountSeconds() {
        return timeoutClientAmountSeconds;
    }

    public int getTimeoutDriverAmountSeconds() {
        return timeoutDriverAmountSeconds;
    }

    public boolean isEnableTryNewCardPayment() {
        return enableTryNewCardPayment;
    }

    /**
     * The tip percent lives in the PaymentDetails singleton, not in this order, so setting it here
     * also changes every other OrderDetails' computed tip and total.
     */
    public int getSelectedTip() {
        return PaymentDetails.getInstance().getSelectedTip();
    }

    public void setSelectedTip(int selectedTip) {
        PaymentDetails.getInstance().setSelectedTip(selectedTip);
    }

    /**
     * Derived from the driver's payment flag, so it needs a non-null driver.
     */
    public boolean isClientPayment() {
        return !driver.isDriverPayment();
    }

    public void setClientPayment(boolean clientPayment) {
        driver.setDriverPayment(!clientPayment);
    }

    public String getOrderReceiptJson() {
        return orderReceiptJson;
    }

    public void setCancelationFee(double cancelationFee) {
        this.cancelationFee = cancelationFee;
    }

    /**
     * payment_info and billing_info must sit at the top level and "data" must follow. A missing
     * one throws, and fields already set stay changed. A non-card, non-cash method is always
     * looked up as a corporation, and VAT rates are only updated for non-cash payments.
     */
    public void setPaymentChangedPaymentDetails(JSONObject jo) throws JSONException {

        JSONObject jo_payment_info = jo.getJSONObject("payment_info");
        JSONObject jo_billing_info = jo.getJSONObject("billing_info");

        paymentType = jo_payment_info.getString("method");



        if (!paymentType.equals("cash")) {
            if (paymentType.equals("card")) {
                paymentMethod = DataRepository.getInstance().getCard(jo_payment_info.getInt("card_id"));
                if (jo_payment_info.optInt("voucher_id",-1)!=-1)
                {
                    voucher = DataRepository.getInstance().getVoucher(jo_payment_info.getInt("voucher_id"));
                }
            }
            else {
                paymentMethod = DataRepository.getInstance().
                        getCorporation(jo_payment_info.getInt("corporation_id"));
            }
            vatRidePercent = jo_billing_info.optDouble("vat_trip",0);
            vatTipPercent = jo_billing_info.optDouble("vat_tip",0);
            vatServicePercent = jo_billing_info.optDouble("vat_fee",0);

        }

        jo = jo.getJSONObject("data");

        JSONObject jsonPayment = jo.optJSONObject("payment");
        if (jsonPayment!=null)
        {
            setPaymentState(jsonPayment);
        }
    }

    // maps the server payment status; unknown statuses leave the state unchanged
    private void setPaymentState(JSONObject jsonPayment) {
        String paymentState = "pending";
        // A payment object without a status is treated as pending.
        switch (jsonPayment.optString("status",paymentState))
        {
            case "pending":
                this.paymentState = PAYMENT_STATE_PENDING;
                return;
            case "failed":
                this.paymentState = PAYMENT_STATE_FAILED;
                return;
            case "refunded":
                this.paymentState = PAYMENT_STATE_REFUNDED;
                return;
            case "completed":
                this.paymentState = PAYMENT_STATE_COMPLETED;
        }
    }

    /**
     * Orders are equal when their server ids match, whatever their other fields. The argument is
     * cast directly to OrderDetails.
     */
    @Override
    public boolean equals(Object o)
    {
        return serverId==((OrderDetails)o).getServerId();
    }


    /**
     * Compared with amountType in totalIsMinFare; when the server amount_type equals this, pricing
     * takes the minimum-fare path.
     */
    public static final String AMOUNT_TYPE_MIN_FARE = "min_fare";
    public static final String AMOUNT_TYPE_NORMAL = "normal";

    public static final String AMOUNT_TYPE_CANCELLATION_FEE = "cancelation_fee";



}
