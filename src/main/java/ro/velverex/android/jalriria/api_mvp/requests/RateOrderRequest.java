/*
 * Bundles a rating for one order: the order id, driver uid, a numeric rating, a free-text comment,
 * canned tags as one string and a driver preference. The numeric fields are boxed Integer, so
 * unlike primitives they stay null until set.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class RateOrderRequest extends BaseRequest {

    @SerializedName("orderid")
    private String orderId;

    @SerializedName("driver_uid")
    private Integer driverId;

    @SerializedName("rating")
    private Integer rating;

    @SerializedName("comment")
    private String comment;

    /**
     * Tags travel as one string under driver_canned_tags, so any joining of several tags must
     * happen before setTags is called.
     */
    @SerializedName("driver_canned_tags")
    private String tags;

    @SerializedName("driver_preference")
    private String driverPreference;

    public RateOrderRequest(){
        super();
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public void setDriverPreference(String driverPreference) {
        this.driverPreference = driverPreference;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
