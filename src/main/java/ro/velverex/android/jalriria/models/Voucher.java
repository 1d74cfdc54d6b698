/*
 * Represents a discount voucher, filled from JSON (org.json or Gson), from a parcel or from
 * explicit constructor values, and written back out as JSON or to a parcel. A voucher carries a
 * fixed amount, a percentage, or both; either kind is counted as present when its value is above
 * zero. Expiry is held as epoch seconds and turned into a Calendar in the device's default time
 * zone for the expiry checks and formatting. Equality is decided by id alone.
 */
package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.utils.DeepClonable;

public class Voucher implements Parcelable, Serializable, DeepClonable{

    /**
     * Day-level pattern: expiresToday compares dates using only day, month and year, so the time
     * of day is ignored.
     */
    private static final String FORMAT_DATE = "dd-MM-yyyy";
    public static final String jsonKey = "vouchers";


    @SerializedName("logo_url")
    private String imageUrl = "";

    @SerializedName("amount")
    private double amount;

    @SerializedName("percentage")
    private double percentage;

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name = "";

    @SerializedName("campaign_name")
    private String campaignName = "";

    /**
     * Stored as an int flag; only the value 1 counts as default in isDefault.
     */
    @SerializedName("is_default")
    private int isDefault;

    /**
     * Epoch time in seconds; getExpiryCalendar multiplies it by 1000 to get milliseconds.
     */
    @SerializedName("valid_until")
    private long validUntil;

    /**
     * Only the value 1 counts as available in isAvailable.
     */
    @SerializedName("available")
    private int available;

    @SerializedName("type")
    private String type = "";

    @SerializedName("currency")
    private String currency = "";

    @SerializedName("description")
    private String description = "";

    /**
     * Field order must match writeToParcel exactly, since a parcel has no field names.
     */
    protected Voucher(Parcel in) {
        imageUrl = in.readString();
        amount = in.readDouble();
        percentage = in.readDouble();
        id = in.readInt();
        name = in.readString();
        campaignName = in.readString();
        isDefault = in.readInt();
        validUntil = in.readLong();
        available = in.readInt();
        type = in.readString();
        currency = in.readString();
        description = in.readString();
    }

    public Voucher() {
    }


    /**
     * Percentage-only variant: amount is forced to 0, so isAmountVoucher is false for objects
     * built here. A null validUntil throws a NullPointerException when it is unboxed.
     */
    public Voucher(String imageUrl, int percentage, int id, String name, String campaignName, int isDefault,
                   Long validUntil, int available, String type, String currency, String description) {
        this.imageUrl = imageUrl;
        amount = 0;
        this.percentage = percentage;
        this.id = id;
        this.name = name;
        this.campaignName = campaignName;
        this.isDefault = isDefault;
        this.validUntil = validUntil;
        this.available = available;
        this.type = type;
        this.currency = currency;
        this.description = description;
    }

    /**
     * Amount-only variant: percentage is forced to 0. A null amount or validUntil throws a
     * NullPointerException when it is unboxed.
     */
    public Voucher(String imageUrl, Double amount, int id, String name, String campaignName, int isDefault,
                   Long validUntil, int available, String type, String currency, String description) {
        this.imageUrl = imageUrl;
        this.amount = amount;
        percentage = 0;
        this.id = id;
        this.name = name;
        this.campaignName = campaignName;
        this.isDefault = isDefault;
        this.validUntil = validUntil;
        this.available = available;
        this.type = type;
        this.currency = currency;
        this.description = description;
    }

    /**
     * Sets both values as given; deepClone uses this form so both values survive a copy.
     */
    public Voucher(String imageUrl, Double amount, Double percentage, int id, String name, String campaignName,
                   int isDefault, Long validUntil, int available, String type, String currency, String description) {
        this.imageUrl = imageUrl;
        this.amount = amount;
        this.percentage = percentage;
        this.id = id;
        this.name = name;
        this.campaignName = campaignName;
        this.isDefault = isDefault;
        this.validUntil = validUntil;
        this.available = available;
        this.type = type;
        this.currency = currency;
        this.description = description;
    }

    /**
     * Every missing key falls back to 0 or an empty string, so a partial JSON object still yields
     * a usable voucher.
     */
    public Voucher(JSONObject json) {
        imageUrl = json.optString("logo_url", "");
        amount = json.optDouble("amount", 0d);
        percentage = json.optDouble("percentage", 0d);
        id = json.optInt("id", 0);
        name = json.optString("name", "");
        campaignName = json.optString("campaign_name", "");
        isDefault = json.optInt("is_default", 0);

        validUntil = json.optLong("valid_until", 0);
        available = json.optInt("available", 0);
        type = json.optString("type", "");
        currency = json.optString("currency", "");
        description = json.optString("description", "");
    }

    /**
     * Returns a fresh Calendar on each call, so callers can modify it without affecting later
     * results.
     */
    private Calendar getExpiryCalendar(){
        Calendar calendarExpiryDate = Calendar.getInstance();
        calendarExpiryDate.setTimeInMillis(validUntil * 1000);
        return calendarExpiryDate;
    }

    @Override
    public Object deepClone() {
        // All fields are primitives or Strings, so copying them into a new instance produces an
        // independent voucher.
        return new Voucher(imageUrl, amount, percentage, id, name, campaignName, isDefault, validUntil, available,
                type, currency, description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*
    if percentage more than zero, the voucher is percentage voucher
    */
    public boolean isPercentageVoucher() {
        // Both checks can be true at once when a voucher carries both values.
        return percentage > 0d;
    }

    /*
    if amount more than zero, the voucher is amount voucher
     */
    public boolean isAmountVoucher() {
        return amount > 0d;
    }


    @Override
    public boolean equals(Object o) {
        // Two vouchers with the same id are equal even when their other fields differ.
        return o instanceof Voucher && id == ((Voucher) o).id;
    }


    /**
     * Both dates are formatted as dd-MM-yyyy strings and the strings are compared. An expiry at
     * 23:00 today and the current time 09:00 both format to the same string, so the method returns
     * true.
     */
    public boolean expiresToday(){
        Calendar calendarExpiryDate = getExpiryCalendar();
        Calendar calendarToday = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
        String formattedDateExpiryDate = dateFormat.format(calendarExpiryDate.getTime());
        String formattedDateToday = dateFormat.format(calendarToday.getTime());
        return formattedDateExpiryDate.equals(formattedDateToday);
    }

    public int hoursToExpiration() {
        Calendar calendarExpiryDate = getExpiryCalendar();
        Calendar calendarToday = Calendar.getInstance();

        // Example: expiry 90 minutes ahead gives 5,400,000 ms, and 5,400,000 / 3,600,000 = 1 hour;
        // anything already past yields 0.
        long dateDifference = calendarExpiryDate.getTimeInMillis() - calendarToday.getTimeInMillis();

        if (dateDifference <= 0) {
            return 0;
        } else {
            // The difference in milliseconds is returned as whole hours.
            return (int) (dateDifference / (60L * 60L * 1000L));
        }
    }



    public double getAmount() {
        return amount;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Formats the expiry instant in the default time zone, so the same voucher can show a
     * different day on devices in different zones.
     */
    public String getExpiryDate(){
        Calendar calendarExpiryDate = getExpiryCalendar();
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
        return dateFormat.format(calendarExpiryDate.getTime());
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        // A null or empty URL is returned as the literal four-letter string "null", never as a
        // Java null.
        if(imageUrl == null || imageUrl.isEmpty()){
            return "null";
        }else{
            return imageUrl;
        }
    }

    public String getName() {
        return name;
    }

    public double getPercentage() {
        return percentage;
    }

    public String getStringId(){
        return String.valueOf(id);
    }

    public long getValidUntil() {
        return validUntil;
    }

    public boolean isDefault() {
        return isDefault == 1;
    }

    public boolean isAvailable() {
        return available == 1;
    }

    public void setDefault(boolean aDefault) {
        if(aDefault){
            isDefault = 1;
        }else{
            isDefault = 0;
        }
    }

    /**
     * amount and percentage are left out unless positive, so a voucher read back through the JSON
     * constructor gets 0 for the omitted key.
     */
    public String toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("logo_url", imageUrl);
        if (amount > 0) {
            json.put("amount", amount);
        }

        if (percentage > 0) {
            json.put("percentage", percentage);
        }

        json.put("id", id);
        json.put("name", name);
        json.put("campaign_name", campaignName);
        json.put("is_default", isDefault);

        json.put("valid_until", validUntil);
        json.put("available", available);

        json.put("type", type);
        json.put("currency", currency);
        json.put("description", description);

        return json.toString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the parcel constructor's read order, field by field.
        dest.writeString(imageUrl);
        dest.writeDouble(amount);
        dest.writeDouble(percentage);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(campaignName);
        dest.writeInt(isDefault);
        dest.writeLong(validUntil);
        dest.writeInt(available);
        dest.writeString(type);
        dest.writeString(currency);
        dest.writeString(description);
    }

    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel in) {
            return new Voucher(in);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };


}
