/*
 * A taxi company with name, price, rating, payment support, selection state and a service circle
 * given by a center and a radius. It is filled through the full constructor or from a JSONObject,
 * whose keys match the @SerializedName names. deepClone copies it through the full constructor.
 */
package ro.velverex.android.jalriria.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import ro.velverex.android.jalriria.utils.DeepClonable;

public class TaxiCompany implements DeepClonable {

    @SerializedName("name_cmp")
    private String name;
    @SerializedName("orderid")
    private int id;
    @SerializedName("rating_cmp")
    private double rating;
    @SerializedName("price")
    private String price;
    @SerializedName("rating_count_cmp")
    private int ratingCount;
    /**
     * Stored as an int. Only 1 counts as accepting payment, so a stored 2 reads as false.
     */
    @SerializedName("accepts_payments")
    private int acceptsPayment = 0;
    /**
     * Has no JSON key and defaults to true, which the JSON constructor keeps.
     */
    private boolean isSelected = true;
    @SerializedName("radius")
    private double radius;
    @SerializedName("center_lat")
    private double latitude;
    @SerializedName("center_lng")
    private double longitude;

    public TaxiCompany(String name, int id, double rating, String price,
                       int ratingCount, boolean acceptsPayment, boolean isSelected, double radius, double center_lat, double center_lng) {
        this.name = name;
        this.id = id;
        this.rating = rating;
        this.price = price;
        this.ratingCount = ratingCount;
        this.acceptsPayment = acceptsPayment ? 1 : 0;
        this.isSelected = isSelected;
        this.radius = radius;
        this.latitude = center_lat;
        this.longitude = center_lng;
    }

    /**
     * Missing keys give "" for text and 0 for numbers.
     */
    public TaxiCompany(JSONObject jsonCompany) {
        name = jsonCompany.optString("name_cmp", "");
        rating = jsonCompany.optDouble("rating_cmp", 0);
        ratingCount = jsonCompany.optInt("rating_count_cmp", 0);
        id = jsonCompany.optInt("orderid", 0);
        price = jsonCompany.optString("price", "");
        acceptsPayment = jsonCompany.optInt("accepts_payments", 0);
        radius = jsonCompany.optDouble("radius", 0);
        latitude = jsonCompany.optDouble("center_lat", 0);
        longitude = jsonCompany.optDouble("center_lng", 0);
    }

    @Override
    public Object deepClone() {
        // acceptsPayment == 1 turns the int back into the boolean the constructor expects, so any
        // stored value other than 1 becomes 0 in the clone. The String fields are shared
        // references.
        return new TaxiCompany(name, id, rating, price, ratingCount, acceptsPayment == 1, isSelected, radius, latitude, longitude);
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public double getRadius() {
        return radius;
    }

    public double getRating() {
        return rating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public boolean isAcceptingPayment() {
        return acceptsPayment == 1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAcceptsPayment(boolean acceptsPayment) {
        this.acceptsPayment = acceptsPayment ? 1 : 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    /**
     * Reads the keys rating and rating_count, not the _cmp keys used at construction. A null
     * object changes nothing, while a missing key sets that value to 0.
     */
    public void setRatings(JSONObject jsonObject) {
        if (jsonObject != null) {
            rating = jsonObject.optDouble("rating", 0);
            ratingCount = jsonObject.optInt("rating_count", 0);
        }
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
