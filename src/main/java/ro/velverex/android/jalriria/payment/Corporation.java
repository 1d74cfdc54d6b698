/*
 * Models a corporate account as a PaymentMethod of type corporate, with spending limits, amounts
 * already spent and remaining amounts for the day and the month. Objects are built from JSON, a
 * parcel or explicit values, and written back out as JSON or to a parcel. The base class holds the
 * type and default flag and its fields come first in the parcel. Equality and the numeric id both
 * come from the corporation id string.
 */
package ro.velverex.android.jalriria.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Corporation extends PaymentMethod implements Parcelable {


    public static final String jsonKey = "corporations";

    /**
     * Read from the JSON key "logo"; getLogoUrl substitutes the string "null" when this is null or
     * empty.
     */
    @SerializedName("logo")
    private String logoUrl;

    @SerializedName("created")
    private String createdDate;

    @SerializedName("daily_limit")
    private double dailyLimit;

    @SerializedName("transaction_limit")
    private double transactionLimit;

    @SerializedName("name")
    private String name;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    @SerializedName("corporation_id")
    private String corporationId;

    @SerializedName("amount_month")
    private double amountMonth;

    @SerializedName("amount_today")
    private double amountToday;

    @SerializedName("monthly_limit")
    private double monthlyLimit;

    /**
     * Remaining amounts are taken as provided, not calculated here from the limits and the amounts
     * spent.
     */
    @SerializedName("remaining_amount_today")
    private double remainingToday;

    @SerializedName("remaining_amount_month")
    private double remainingMonth;

    @SerializedName("currency")
    private String currency;

    /**
     * Stored as an int flag; only 1 enables expense codes in isAllowedExpenseCodes.
     */
    @SerializedName("allow_expense_codes")
    private int allowExpenseCodes;

    /**
     * Fixes the type to corporate for objects built without explicit values.
     */
    public Corporation(){
        super(PaymentDefines.TYPE_CORPORATE);
    }

    /**
     * The parameter order differs from the field order: currency comes before remainingToday and
     * remainingMonth, and deepClone follows this signature. A null value for any Double parameter
     * throws a NullPointerException when it is unboxed.
     */
    public Corporation(String type, int isDefault, String logoUrl, String createdDate, Double dailyLimit, Double transactionLimit, String name,
                       String currencySymbol, String corporationId, Double amountMonth, Double amountToday,
                       Double monthlyLimit, String currency, Double remainingToday, Double remainingMonth, int allowExpenseCodes) {
        super(type, isDefault);
        this.logoUrl = logoUrl;
        this.createdDate = createdDate;
        this.dailyLimit = dailyLimit;
        this.transactionLimit = transactionLimit;
        this.name = name;
        this.currencySymbol = currencySymbol;
        this.corporationId = corporationId;
        this.amountMonth = amountMonth;
        this.amountToday = amountToday;
        this.monthlyLimit = monthlyLimit;
        this.currency = currency;
        this.remainingToday = remainingToday;
        this.remainingMonth = remainingMonth;
        this.allowExpenseCodes = allowExpenseCodes;
    }

    public Corporation(JSONObject json) {
        // Sets the type to corporate through the no-argument constructor before reading the JSON;
        // a missing key gives 0 or an empty string.
        this();
        logoUrl = json.optString("logo", "");
        createdDate = json.optString("created", "");
        dailyLimit = json.optDouble("daily_limit", 0d);
        transactionLimit = json.optDouble("transaction_limit", 0d);
        name = json.optString("name", "");
        isDefault = json.optInt("is_default", 0);
        currencySymbol = json.optString("currency_symbol", "");
        corporationId = json.optString("corporation_id", "");
        amountMonth = json.optDouble("amount_month", 0d);
        amountToday = json.optDouble("amount_today", 0d);
        remainingToday = json.optDouble("remaining_amount_today", 0d);
        remainingMonth = json.optDouble("remaining_amount_month", 0d);
        monthlyLimit = json.optDouble("monthly_limit", 0d);
        currency = json.optString("currency", "");
        allowExpenseCodes = json.optInt("allow_expense_codes", 0);
    }

    /**
     * Reads base fields first, then these fields in the order writeToParcel writes them; a change
     * on one side must be matched on the other.
     */
    protected Corporation(Parcel in) {
        super(in);
        logoUrl = in.readString();
        createdDate = in.readString();
        dailyLimit = in.readDouble();
        transactionLimit = in.readDouble();
        name = in.readString();
        currencySymbol = in.readString();
        corporationId = in.readString();
        amountMonth = in.readDouble();
        amountToday = in.readDouble();
        monthlyLimit = in.readDouble();
        remainingToday = in.readDouble();
        remainingMonth = in.readDouble();
        currency = in.readString();
        allowExpenseCodes = in.readInt();
    }

    public static final Creator<Corporation> CREATOR = new Creator<Corporation>() {
        @Override
        public Corporation createFromParcel(Parcel in) {
            return new Corporation(in);
        }

        @Override
        public Corporation[] newArray(int size) {
            return new Corporation[size];
        }
    };

    @Override
    public Object deepClone() {
        // Arguments follow the constructor's signature order, not the field declaration order, so
        // currency is passed before the remaining amounts.
        return new Corporation(type, isDefault, logoUrl, createdDate, dailyLimit, transactionLimit,
                name, currencySymbol, corporationId, amountMonth,
                amountToday, monthlyLimit, currency, remainingToday,
                remainingMonth, allowExpenseCodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Corporations match on corporationId alone; a null id on this object throws a
        // NullPointerException.
        return o instanceof Corporation && corporationId.equals(((Corporation)o).corporationId);
    }

    public double getAmountMonth() {
        return amountMonth;
    }

    public double getAmountToday() {
        return amountToday;
    }

    public String getCorporationId() {
        return corporationId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getDailyLimit() {
        return dailyLimit;
    }

    public int getId() {
        // Throws NumberFormatException when corporationId is not a plain integer, for example the
        // empty string left by missing JSON.
        return Integer.parseInt(corporationId);
    }

    public String getLogoUrl() {
        // A null or empty URL becomes the literal text "null", never a Java null.
        if(logoUrl == null || logoUrl.isEmpty()){
            return "null";
        }else {
            return logoUrl;
        }
    }

    public double getMonthlyLimit() {
        return monthlyLimit;
    }

    public String getName() {
        return name;
    }

    public double getRemainingMonth() {
        return remainingMonth;
    }

    public double getRemainingToday() {
        return remainingToday;
    }

    public String getStringId() {
        return corporationId;
    }

    public double getTransactionLimit() {
        return transactionLimit;
    }

    public boolean isAllowedExpenseCodes() {
        return allowExpenseCodes == 1;
    }

    /**
     * Uses the same keys the JSON constructor reads, so the output can be parsed back into an
     * equivalent object.
     */
    public String toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("logo", logoUrl);
        json.put("created", createdDate);
        json.put("daily_limit", dailyLimit);
        json.put("transaction_limit", transactionLimit);
        json.put("name", name);
        json.put("is_default", isDefault);
        json.put("currency_symbol", currencySymbol);
        json.put("corporation_id", corporationId);
        json.put("amount_month", amountMonth);
        json.put("amount_today", amountToday);
        json.put("monthly_limit", monthlyLimit);
        json.put("remaining_amount_today", remainingToday);
        json.put("remaining_amount_month", remainingMonth);
        json.put("currency", currency);
        json.put("allow_expense_codes", allowExpenseCodes);
        return json.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, matching super(in) at the start of the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(logoUrl);
        dest.writeString(createdDate);
        dest.writeDouble(dailyLimit);
        dest.writeDouble(transactionLimit);
        dest.writeString(name);
        dest.writeString(currencySymbol);
        dest.writeString(corporationId);
        dest.writeDouble(amountMonth);
        dest.writeDouble(amountToday);
        dest.writeDouble(monthlyLimit);
        dest.writeDouble(remainingToday);
        dest.writeDouble(remainingMonth);
        dest.writeString(currency);
        dest.writeInt(allowExpenseCodes);
    }
}
