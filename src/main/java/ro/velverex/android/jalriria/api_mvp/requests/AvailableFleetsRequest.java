/*
 * Holds a route's origin, destination and payment info, plus distance, duration and traffic
 * estimates, for a fleet lookup. Gson maps each field to the snake_case key in its annotation.
 * Callers fill the object through the setters before it is serialized. The getters read back only
 * the four estimate fields.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class AvailableFleetsRequest extends BaseRequest {

    @SerializedName("destination")
    private String destination;
    @SerializedName("origin")
    private String origin;
    @SerializedName("payment_info")
    private String paymentInfo;

    public int getEstimatedDistance() {
        return estimatedDistance;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public int getEstimatedTimeInTraffic() {
        return estimatedTimeInTraffic;
    }

    public String getTrafficModel() {
        return trafficModel;
    }

    /**
     * Primitive int, so it reads 0 until setEstimatedDistance is called; the two duration fields
     * below behave the same way.
     */
    @SerializedName("estimated_distance")
    private int estimatedDistance;

    /**
     * Serialized as estimated_duration, even though the Java field and its accessors use the name
     * estimatedTime.
     */
    @SerializedName("estimated_duration")
    private int estimatedTime;

    @SerializedName("estimated_duration_in_traffic")
    private int estimatedTimeInTraffic;

    @SerializedName("traffic_model")
    private String trafficModel;

    public AvailableFleetsRequest(){
        super();
    }

    public void setDestination(String destination){
        this.destination = destination;
    }

    public void setEstimatedDistance(int estimatedDistance) {
        this.estimatedDistance = estimatedDistance;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public void setEstimatedTimeInTraffic(int estimatedTimeInTraffic) {
        this.estimatedTimeInTraffic = estimatedTimeInTraffic;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setTrafficModel(String trafficModel) {
        this.trafficModel = trafficModel;
    }

}
