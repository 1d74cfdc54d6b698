/*
 * Models the driver assigned to a ride: driver and company identity and contacts, car data,
 * position, rating, ETA and several integer flags. Gson fills it through the private no-arg
 * constructor, the long public constructor sets every field in one call, and the Parcel
 * constructor restores it after writeToParcel. These three paths share no code, so a new field
 * must be added to each of them, with the same position in both Parcel methods. Flags such as fav
 * and uid are read as booleans by comparing them with zero.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class used as a model for the driver confirmation data
 */
public class DriverConfirmation implements Parcelable {

    @SerializedName("driver_id")
    private String driverId;

    @SerializedName("company_id")
    private int companyId;

    /**
     * ETA in whole minutes, as the JSON eta value gives it; getEtaInSeconds multiplies it by 60.
     */
    @SerializedName("eta")
    private int etaMinutes;

    /**
     * isTrackingEnabled treats any non-zero value as tracking being available; it stays 0 when the
     * JSON has no driver_uid.
     */
    @SerializedName("driver_uid")
    private int uid;

    @SerializedName("chat_enabled")
    private int chatEnabled = 0;

    /**
     * Gson also accepts the key name, so either driver_name or name fills this field.
     */
    @SerializedName(value = "driver_name", alternate = "name")
    private String driverName = "";

    @SerializedName("tel")
    private String driverTel = "";

    /**
     * Filled from price_per_km and kept as text, so a caller must parse it before doing
     * arithmetic.
     */
    @SerializedName("price_per_km")
    private String tariff = "";

    @SerializedName("car_indicative")
    private String carIndicative = "";

    @SerializedName("company_name")
    private String companyName = "";

    @SerializedName("company_tel")
    private String companyTel = "";

    /**
     * Integer flag kept as sent; isFavorite maps 0 to false and every other value to true.
     */
    @SerializedName("fav")
    private int fav;

    /**
     * Filled from profile_pic or from company_logo, whichever key the JSON carries.
     */
    @SerializedName(value = "profile_pic", alternate = "company_logo")
    private String profilePicUrl = "";

    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    @SerializedName("avg_rating")
    private double avgRating;

    @SerializedName("review_count")
    private int reviewCount = 0;
    @SerializedName("merchant_id")
    private int merchantId = 0;
    @SerializedName("card_only")
    private int cardOnly = 0;
    @SerializedName("preference")
    private String preference = "";
    /**
     * Unlike most string fields here, carLicense and carModel have no initializer, so they stay
     * null when the JSON leaves them out.
     */
    @SerializedName("car_license")
    private String carLicense;
    @SerializedName("currency")
    private String currency = "";
    @SerializedName("car_model")
    private String carModel;
    @SerializedName("pro")
    private int pro = 0;

    /**
     * Has no initializer, but as an int it reads as 0 when the key is missing.
     */
    @SerializedName("user_amount")
    private int userAmount;

    /**
     * Assigns all 25 fields without checks, in field declaration order; arguments of the same type
     * can be swapped without a compile error, and a null string replaces that field's empty
     * default.
     */
    public DriverConfirmation(String driverId, int companyId, int etaMinutes, int uid, int chatEnabled, String driverName, String driverTel, String tariff, String carIndicative, String companyName, String companyTel, int fav, String profilePicUrl, double lat, double lng, double avgRating, int reviewCount, int merchantId, int cardOnly, String preference, String carLicense, String currency, String carModel, int pro, int userAmount) {
        this.driverId = driverId;
        this.companyId = companyId;
        this.etaMinutes = etaMinutes;
        this.uid = uid;
        this.chatEnabled = chatEnabled;
        this.driverName = driverName;
        this.driverTel = driverTel;
        this.tariff = tariff;
        this.carIndicative = carIndicative;
        this.companyName = companyName;
        this.companyTel = companyTel;
        this.fav = fav;
        this.profilePicUrl = profilePicUrl;
        this.lat = lat;
        this.lng = lng;
        this.avgRating = avgRating;
        this.reviewCount = reviewCount;
        this.merchantId = merchantId;
        this.cardOnly = cardOnly;
        this.preference = preference;
        this.carLicense = carLicense;
        this.currency = currency;
        this.carModel = carModel;
        this.pro = pro;
        this.userAmount = userAmount;
    }

    /**
     * Lets Gson run the field initializers so the defaults above apply to omitted fields.
     */
    private DriverConfirmation() {
    }

    /**
     * Reads the 25 values in exactly the order writeToParcel writes them; adding or moving one
     * read without the matching write shifts every later value into the wrong field.
     */
    protected DriverConfirmation(Parcel in) {
        driverId = in.readString();
        companyId = in.readInt();
        etaMinutes = in.readInt();
        uid = in.readInt();
        chatEnabled = in.readInt();
        driverName = in.readString();
        driverTel = in.readString();
        tariff = in.readString();
        carIndicative = in.readString();
        companyName = in.readString();
        companyTel = in.readString();
        fav = in.readInt();
        profilePicUrl = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        avgRating = in.readDouble();
        reviewCount = in.readInt();
        merchantId = in.readInt();
        cardOnly = in.readInt();
        preference = in.readString();
        carLicense = in.readString();
        currency = in.readString();
        carModel = in.readString();
        pro = in.readInt();
        userAmount = in.readInt();

    }

    /**
     * Android calls this to rebuild single instances and arrays when a DriverConfirmation is read
     * back from a Parcel or a Bundle.
     */
    public static final Creator<DriverConfirmation> CREATOR = new Creator<DriverConfirmation>() {
        @Override
        public DriverConfirmation createFromParcel(Parcel in) {
            return new DriverConfirmation(in);
        }

        @Override
        public DriverConfirmation[] newArray(int size) {
            return new DriverConfirmation[size];
        }
    };

    public double getAvgRating() {
        return avgRating;
    }

    public String getCarIndicative() {
        return carIndicative;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public String getCarModel() {
        return carModel;
    }

    public int getCardOnly() {
        return cardOnly;
    }

    public int getChatEnabled() {
        return chatEnabled;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    /**
     * Converts the stored minutes to seconds, for example an eta of 7 gives 420; values above
     * about 35.7 million minutes overflow int.
     */
    public int getEtaInSeconds() {
        return etaMinutes * 60;
    }

    public int getEtaMinutes() {
        return etaMinutes;
    }

    public int getFav() {
        return fav;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getPreference() {
        return preference;
    }

    public int getPro() {
        return pro;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getTariff() {
        return tariff;
    }

    public int getUid() {
        return uid;
    }

    public int getUserAmount() {
        return userAmount;
    }

    /**
     * Returns false when fav is 0 and true for any other value.
     */
    public boolean isFavorite(){
        return fav != 0;
    }

    public boolean isTrackingEnabled(){
        return uid != 0;
    }

    /**
     * Like every setter below, it assigns the value without checks and returns this so calls can
     * be chained.
     */
    public DriverConfirmation setAvgRating(double avgRating) {
        this.avgRating = avgRating;
        return this;
    }

    public DriverConfirmation setCarIndicative(String carIndicative) {
        this.carIndicative = carIndicative;
        return this;
    }

    public DriverConfirmation setCarLicense(String carLicense) {
        this.carLicense = carLicense;
        return this;
    }

    public DriverConfirmation setCarModel(String carModel) {
        this.carModel = carModel;
        return this;
    }

    public DriverConfirmation setCardOnly(int cardOnly) {
        this.cardOnly = cardOnly;
        return this;
    }

    public DriverConfirmation setChatEnabled(int chatEnabled) {
        this.chatEnabled = chatEnabled;
        return this;
    }

    public DriverConfirmation setCompanyId(int companyId) {
        this.companyId = companyId;
        return this;
    }

    public DriverConfirmation setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public DriverConfirmation setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
        return this;
    }

    public DriverConfirmation setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public DriverConfirmation setDriverId(String driverId) {
        this.driverId = driverId;
        return this;
    }

    public DriverConfirmation setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public DriverConfirmation setDriverTel(String driverTel) {
        this.driverTel = driverTel;
        return this;
    }

    public DriverConfirmation setEtaMinutes(int etaMinutes) {
        this.etaMinutes = etaMinutes;
        return this;
    }

    public DriverConfirmation setFav(int fav) {
        this.fav = fav;
        return this;
    }

    public DriverConfirmation setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public DriverConfirmation setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public DriverConfirmation setMerchantId(int merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public DriverConfirmation setPreference(String preference) {
        this.preference = preference;
        return this;
    }

    public DriverConfirmation setPro(int pro) {
        this.pro = pro;
        return this;
    }

    public DriverConfirmation setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
        return this;
    }

    public DriverConfirmation setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
        return this;
    }

    public DriverConfirmation setTariff(String tariff) {
        this.tariff = tariff;
        return this;
    }

    public DriverConfirmation setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public DriverConfirmation setUserAmount(int userAmount) {
        this.userAmount = userAmount;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; flags is unused because
     * every field is a primitive or a String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverId);
        dest.writeInt(companyId);
        dest.writeInt(etaMinutes);
        dest.writeInt(uid);
        dest.writeInt(chatEnabled);
        dest.writeString(driverName);
        dest.writeString(driverTel);
        dest.writeString(tariff);
        dest.writeString(carIndicative);
        dest.writeString(companyName);
        dest.writeString(companyTel);
        dest.writeInt(fav);
        dest.writeString(profilePicUrl);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeDouble(avgRating);
        dest.writeInt(reviewCount);
        dest.writeInt(merchantId);
        dest.writeInt(cardOnly);
        dest.writeString(preference);
        dest.writeString(carLicense);
        dest.writeString(currency);
        dest.writeString(carModel);
        dest.writeInt(pro);
        dest.writeInt(userAmount);

    }
}
