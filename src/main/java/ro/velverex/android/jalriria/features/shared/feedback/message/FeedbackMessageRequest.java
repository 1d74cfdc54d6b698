/*
 * Carries the fields of a feedback post. The SerializedName values give the wire names, and each
 * setter returns this so calls can be chained.
 */
package ro.velverex.android.jalriria.features.shared.feedback.message;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class FeedbackMessageRequest extends BaseRequest {
    /**
     * cityid is sent as 0 unless setCityId is called, and the repository does not call it.
     */
    @SerializedName("cityid")
    private long cityId = 0;
    @SerializedName("comment")
    private String comment;
    @SerializedName("companyid")
    private long companyId;
    @SerializedName("email")
    private String email;
    /**
     * The order id becomes -1 when the screen was opened without an order id extra.
     */
    @SerializedName("order_id")
    private long orderId;

    public FeedbackMessageRequest() {
    }

    public long getCityId() {
        return cityId;
    }

    public String getComment() {
        return comment;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getEmail() {
        return email;
    }

    public long getOrderId() {
        return orderId;
    }

    public FeedbackMessageRequest setCityId(long cityId) {
        this.cityId = cityId;
        return this;
    }

    public FeedbackMessageRequest setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public FeedbackMessageRequest setCompanyId(long companyId) {
        this.companyId = companyId;
        return this;
    }

    public FeedbackMessageRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public FeedbackMessageRequest setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }
}
