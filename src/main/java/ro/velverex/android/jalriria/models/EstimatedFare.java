/*
 * Holds a fare estimate that Gson fills from JSON and that Android components pass to each other
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order through CREATOR. The has* checks turn the string amounts into
 * booleans, which callers use to decide what to show.
 */
package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EstimatedFare implements Parcelable {

    @SerializedName("min")
    @Deprecated
    private String min;
    @SerializedName("max")
    @Deprecated
    private String max;
    @SerializedName("discounted_min")
    @Deprecated
    private String discountedMin;
    @SerializedName("discounted_max")
    @Deprecated
    private String discountedMax;
    @SerializedName("distance")
    private int distance;
    @SerializedName("time")
    private int time;
    @SerializedName("initial_value")
    private String initial_value;
    @SerializedName("value")
    private String value;
    /**
     * Stays -1 when the JSON has no id, so -1 marks an estimate without an id.
     */
    @SerializedName("id")
    private long id = -1;

    /**
     * Lets Gson run the field initializers so the defaults above apply to omitted fields.
     */
    private EstimatedFare() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every value after it is read into the wrong field.
     */
    protected EstimatedFare(Parcel in){
        min = in.readString();
        max = in.readString();
        discountedMin = in.readString();
        discountedMax = in.readString();
        distance = in.readInt();
        time = in.readInt();
        initial_value = in.readString();
        value = in.readString();
        id = in.readLong();
    }

    public static final Creator<EstimatedFare> CREATOR = new Creator<EstimatedFare>() {
        @Override
        public EstimatedFare createFromParcel(Parcel in) {
            return new EstimatedFare(in);
        }

        @Override
        public EstimatedFare[] newArray(int size) {
            return new EstimatedFare[size];
        }
    };

    public String getDiscountedMax() {
        return discountedMax;
    }

    public String getDiscountedMin() {
        return discountedMin;
    }

    public int getDistance() {
        return distance;
    }

    public long getId() {
        return id;
    }

    public String getInitial_value() {
        return initial_value;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public int getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only checks that initial_value is non-null and non-empty and never parses it, so a value of
     * "0" still counts as a discount.
     */
    public boolean hasDiscount(){
        return initial_value != null && initial_value.length() > 0;
    }

    public boolean hasDiscountMax() {
        // The checks short-circuit before parsing, so null and "" return false without an
        // exception. A value such as "0" or "-5" also returns false. A non-numeric string such as
        // "abc" makes Double.valueOf throw NumberFormatException.
        return discountedMax != null && discountedMax.length() > 0 && Double.valueOf(discountedMax) > 0;
    }

    public boolean hasDiscountMin() {
        return discountedMin != null && discountedMin.length() > 0 && Double.valueOf(discountedMin) > 0;
    }

    @Deprecated
    public boolean hasMax() {
        // Uses the same short-circuit and parse rules as hasDiscountMax, applied to max.
        return max != null && max.length() > 0 && Double.valueOf(max) > 0;
    }

    @Deprecated
    public boolean hasMin() {
        return min != null && min.length() > 0 && Double.valueOf(min) > 0;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(min);
        dest.writeString(max);
        dest.writeString(discountedMin);
        dest.writeString(discountedMax);
        dest.writeInt(distance);
        dest.writeInt(time);
        dest.writeString(initial_value);
        dest.writeString(value);
        dest.writeLong(id);
    }
}
