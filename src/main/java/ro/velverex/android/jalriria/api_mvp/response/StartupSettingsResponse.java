/*
 * Gson model for the main startup reply, grouping the city list with its timestamp, saved, deleted
 * and updated addresses, drivers, company ratings, order options, payment methods, a version
 * number and terms and privacy settings. The "location_search" and "order" sections stay as raw
 * JsonObject trees, so the caller must pick their keys out by hand. Every section is read through
 * a getter, while the privacy and terms fields also have void setters so callers can overwrite
 * them after parsing.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ro.velverex.android.jalriria.models.CompanyRating;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.models.OrderOptions;

public class StartupSettingsResponse
{
    /**
     * The "companies" key holds a CitiesObject, that is a city list with its timestamp and
     * up-to-date flag.
     */
    @SerializedName("companies")
    private CitiesObject citiesObject;

    @SerializedName("addresses")
    private List<OrderAddress> addresses;

    @SerializedName("deleted")
    private List<OrderAddress> deleted;

    @SerializedName("drivers")
    private List<Driver> drivers;

    @SerializedName("location_search")
    private JsonObject locationSearch;

    @SerializedName("order")
    private JsonObject order;

    @SerializedName("order_options")
    private OrderOptions orderOptions;

    @SerializedName("payment_methods")
    private PaymentMethodsObject paymentMethodsObject;

    /**
     * Parsed as address objects, while LoginSyncResponse reads its own "updates" key as Update
     * objects.
     */
    @SerializedName("updates")
    private List<OrderAddress> updates;

    @SerializedName("companies_ratings")
    private List<CompanyRating> companyRatings;

    @SerializedName("version")
    private int version;

    @SerializedName("privacy_policy_url")
    private String privacyPolicyUrl;

    @SerializedName("privacy_settings_url")
    private String privacySettingsUrl;

    /**
     * No initializer here, so a missing "show_tnc" reads as 0, unlike LoginResponse and
     * ValidationCodeResponse, which default it to 1.
     */
    @SerializedName("show_tnc")
    private int showTnc;

    @SerializedName("tnc_url")
    private String tncUrl;

    @SerializedName("tnc_flow_url")
    private String tncFlowUrl;

    public List<OrderAddress> getAddresses()
    {
        return addresses;
    }

    public CitiesObject getCitiesObject()
    {
        return citiesObject;
    }

    public List<CompanyRating> getCompanyRatings() {
        return companyRatings;
    }

    public List<OrderAddress> getDeleted()
    {
        return deleted;
    }

    public List<Driver> getDrivers()
    {
        return drivers;
    }

    public JsonObject getLocationSearch()
    {
        return locationSearch;
    }

    public JsonObject getOrder() {
        return order;
    }

    public OrderOptions getOrderOptions() {
        return orderOptions;
    }

    public PaymentMethodsObject getPaymentMethodsObject()
    {
        return paymentMethodsObject;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPrivacySettingsUrl() {
        return privacySettingsUrl;
    }

    public int getShowTnc() {
        return showTnc;
    }

    public String getTncFlowUrl() {
        return tncFlowUrl;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public List<OrderAddress> getUpdates()
    {
        return updates;
    }

    /**
     * Widens the int field to long; the value cannot exceed the int range because it was parsed
     * into an int.
     */
    public long getVersion()
    {
        return version;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setPrivacySettingsUrl(String privacySettingsUrl) {
        this.privacySettingsUrl = privacySettingsUrl;
    }

    public void setShowTnc(int showTnc) {
        this.showTnc = showTnc;
    }

    public void setTncFlowUrl(String tncFlowUrl) {
        this.tncFlowUrl = tncFlowUrl;
    }

    public void setTncUrl(String tncUrl) {
        this.tncUrl = tncUrl;
    }
}
