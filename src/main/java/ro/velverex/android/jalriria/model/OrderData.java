/*
 * Gson-mapped trip payload holding the driver confirmation, start and end timestamps, a longitude,
 * start and end places, trip distance, trip time and a company list.
 */
package ro.velverex.android.jalriria.model;

import com.jalriria.sdk.model.Place;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No getters, setters or constructors exist, so the private fields are reachable only through
 * reflection such as Gson's.
 */
public class OrderData {

    @SerializedName("driver")
    private DriverConfirmation driverConfirmation;

    @SerializedName("start_timestamp")
    private long startTimestamp;
    @SerializedName("end_timestamp")
    private long endTimestamp;

    @SerializedName("lng")
    private double longitude;

    @SerializedName("start_place")
    private Place startPlace;

    @SerializedName("end_place")
    private Place endPlace;

    @SerializedName("trip_distance")
    private int tripDistanceM;

    @SerializedName("trip_time")
    private int tripTimeSec;

    @SerializedName("companies")
    private List<ro.velverex.android.jalriria.models.TaxiCompany> companies;

}
