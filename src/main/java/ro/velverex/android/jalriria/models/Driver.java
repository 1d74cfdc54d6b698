/*
 * Holds one driver's identity, company, car details, position, rating and pricing, and can be
 * built from a server JSON object, the next row of a database cursor, an explicit argument list,
 * Gson via the SerializedName keys, or a Parcel. A card-info list of field keys picks which of
 * four car and company fields are shown and in what order; the getInfoCard methods turn each key
 * into a localized label or the matching value. processDisplayOrder builds that list from a
 * display_order array and may overwrite those four values on the way. Fare strings come from the
 * vehicle's estimated fare or from metering plus currency, and the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package ro.velverex.android.jalriria.models;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import net.zenvevik.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.utils.Util;

public class Driver implements Parcelable, Serializable {

    /**
     * Card field keys, used both as the "field" value inside display_order entries and as the
     * entries of cardInfo; all lookups compare them case-insensitively.
     */
    public static String car_indicative_String = "car_indicative";
    public static String company_name_String = "company_name";
    public static String car_model_String = "car_model";
    public static String car_license_String = "car_license";

    /**
     * Keys read from each display_order entry object: the field key and an optional value that
     * replaces the driver's own value for that field.
     */
    public static String field_String = "field";
    public static String value_String = "value";

    /**
     * Fallback card order of company name then car indicative; every instance that falls back is
     * assigned this same list object by reference.
     */
    public static ArrayList<String> defaultDisplayOrder = new ArrayList<String>(Arrays.asList(company_name_String, car_indicative_String));
    public static final String PREFERENCE_FAVORITE = "favourite";
    public static final String FLEET_TYPE_TAXI = "taxi";
    public static final String FLEET_TYPE_CLEVER_CAR = "clever_car";

    /**
     * Labels returned by getDisplayFleetType for the fleet type constants above.
     */
    private static final String DISPLAY_TYPE_TAXI = "Taxi";
    private static final String DISPLAY_TYPE_CLEVER_CAR = "CleverCar";

    @SerializedName(value = "driver_id")
    private String driverId;
    @SerializedName(value = "company_id")
    private int companyId;
    @SerializedName(value = "eta")
    private int eta;

    @SerializedName(value = "driver_uid")
    private int uid;
    @SerializedName(value = "chat_enabled")
    private int chatEnabled = 0;
    /**
     * Has no SerializedName; it is set from the cursor, from the parcel, or forced to 1 whenever
     * uid is nonzero.
     */
    private int trackingEnabled = 0;
    /**
     * Gson also accepts "name"; the JSON constructor applies the same fallback by hand.
     */
    @SerializedName(value = "driver_name", alternate = "name")
    private String driverName = "";
    @SerializedName(value = "tel")
    private String driverTel = "";
    @SerializedName(value = "price_per_km")
    private String tariff = "";
    @SerializedName(value = "car_indicative")
    private String carIndicative = "";
    @SerializedName(value = "company_name")
    private String companyName = "";
    @SerializedName(value = "company_tel")
    private String companyTel = "";
    /**
     * Gson accepts company_logo as an alternate key, so a company logo can stand in for a missing
     * profile picture.
     */
    @SerializedName(value = "profile_pic", alternate = "company_logo")
    private String profilePicUrl = "";
    private String[] reviews;
    @SerializedName(value = "lat")
    private double lat;
    @SerializedName(value = "lng")
    private double lng;
    @SerializedName(value = "avg_rating")
    private double avgRating;
    @SerializedName(value = "review_count")
    private int reviewCount = 0;

    /**
     * Derived as eta * 60 by the cursor and JSON constructors (eta 3 gives 180); other
     * construction paths leave it as set or parcelled.
     */
    private int etaInSeconds;


    /**
     * Transient keeps the formatter out of serialized forms; the "0.00" pattern always shows two
     * decimals.
     */
    private transient DecimalFormat df = new DecimalFormat("0.00");

    @SerializedName(value = "merchant_id")
    private int merchantId = 0;

    @SerializedName(value = "card_only")
    private int cardOnly = 0;

    /**
     * Last location time, set only by the argument constructor and the parcel.
     */
    private long timestamp;

    /**
     * Read only by Gson; getPreference turns fav 1 into the favourite preference when preference
     * is null.
     */
    @SerializedName(value = "fav")
    private int fav;

    @SerializedName(value = "preference")
    private String preference = "";

    @SerializedName(value = "car_license")
    private String carLicense;

    @SerializedName(value = "currency")
    private String currency = "";

    /**
     * Ordered field keys for the info card; getCardInfo hands out at most the first four.
     */
    private ArrayList<String> cardInfo;

    /**
     * Raw display_order as Gson stores it; getCardInfo converts it into cardInfo the first time
     * cardInfo is found null.
     */
    @SerializedName("display_order")
    private JsonArray displayOrder;

    @SerializedName(value = "car_model")
    private String carModel = null;

    @SerializedName(value = "in_trip")
    private int inFollowUpOrder;

    @SerializedName(value = "pro")
    private int pro = 0;

    /**
     * Zero means the driver is paid directly; setDriverPayment stores 0 or -1.
     */
    @SerializedName(value = "user_amount")
    private int userAmount;

    /**
     * Initialized so the fleet and colour getters find an object when the source carries no
     * vehicle.
     */
    @SerializedName(value = "vehicle")
    private Vehicle vehicle = new Vehicle();

    @SerializedName(value = "metering")
    private Metering metering = new Metering();

    public Driver() {

    }

    /**
     * Fills only the listed fields; ids, contact numbers, position, rating and pricing keep their
     * defaults, and cardInfo is stored as the caller's list object.
     */
    public Driver(int uid, String driverName, String company, String driverCarInfo, String licensePlate, String profilePicLocalCacheUrl, long lastLocationTime, String preference, String carModel, ArrayList<String> cardInfo, int pro) {
        this.driverName = driverName;
        this.uid = uid;
        companyName = company;
        carIndicative = driverCarInfo;
        timestamp = lastLocationTime;
        profilePicUrl = profilePicLocalCacheUrl;
        this.preference = preference;
        this.carLicense = licensePlate;
        this.carModel = carModel;
        this.cardInfo = cardInfo;
        this.pro = pro;
    }

    /**
     * Advances the cursor by one row and reads that row; when no row is left, every field keeps
     * its default and cardInfo stays null. Column names differ from the JSON keys, e.g. "rating",
     * "latitude" and "profile_pic_url".
     */
    public Driver(Cursor cursor) {
        if (cursor.moveToNext()) {
            driverName = cursor.getString(cursor.getColumnIndex("driver_name"));
            driverTel = cursor.getString(cursor.getColumnIndex("driver_tel"));
            carIndicative = cursor.getString(cursor.getColumnIndex("car_indicative"));
            merchantId = cursor.getInt(cursor.getColumnIndex("merchant_id"));
            cardOnly = cursor.getInt(cursor.getColumnIndex("card_only"));
            driverId = cursor.getString(cursor.getColumnIndex("driver_id"));
            uid = cursor.getInt(cursor.getColumnIndex("driver_uid"));
            companyId = cursor.getInt(cursor.getColumnIndex("company_id"));
            companyName = cursor.getString(cursor.getColumnIndex("company_name"));
            companyTel = cursor.getString(cursor.getColumnIndex("company_tel"));
            avgRating = cursor.getDouble(cursor.getColumnIndex("rating"));
            chatEnabled = cursor.getInt(cursor.getColumnIndex("chat_enabled"));
            trackingEnabled = cursor.getInt(cursor.getColumnIndex("tracking_enabled"));
            eta = cursor.getInt(cursor.getColumnIndex("eta"));
            etaInSeconds = eta * 60;
            profilePicUrl = cursor.getString(cursor.getColumnIndex("profile_pic_url"));
            carModel = cursor.getString(cursor.getColumnIndex("car_model"));
            carLicense = cursor.getString(cursor.getColumnIndex("car_license"));
            pro = cursor.getInt(cursor.getColumnIndex("pro"));
            tariff = cursor.getString(cursor.getColumnIndex("tariff"));
            currency = cursor.getString(cursor.getColumnIndex("currency"));
            lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
            lng = cursor.getDouble(cursor.getColumnIndex("longitude"));

            // The column holds comma-separated keys, so "company_name,car_model" becomes two
            // entries; a null column falls back to the shared default list.
            if (cursor.getString(cursor.getColumnIndex("card_info")) != null) {
                cardInfo = new ArrayList<String>(Arrays.asList(cursor.getString(cursor.getColumnIndex("card_info")).split(",")));
            } else {
                cardInfo = defaultDisplayOrder;
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any field added to one method
     * must be added at the same position in the other.
     */
    protected Driver(Parcel in) {
        driverId = in.readString();
        companyId = in.readInt();
        eta = in.readInt();
        uid = in.readInt();
        chatEnabled = in.readInt();
        trackingEnabled = in.readInt();
        driverName = in.readString();
        driverTel = in.readString();
        tariff = in.readString();
        carIndicative = in.readString();
        companyName = in.readString();
        companyTel = in.readString();
        profilePicUrl = in.readString();
        reviews = in.createStringArray();
        lat = in.readDouble();
        lng = in.readDouble();
        avgRating = in.readDouble();
        etaInSeconds = in.readInt();
        reviewCount = in.readInt();
        merchantId = in.readInt();
        cardOnly = in.readInt();
        timestamp = in.readLong();
        preference = in.readString();
        carLicense = in.readString();
        currency = in.readString();
        cardInfo = in.createStringArrayList();
        carModel = in.readString();
        pro = in.readInt();
        userAmount = in.readInt();
        inFollowUpOrder = in.readInt();
        vehicle = in.readParcelable(Vehicle.class.getClassLoader());
        metering = in.readParcelable(Metering.class.getClassLoader());
    }

    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel in) {
            return new Driver(in);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };

    /**
     * A nonzero uid switches tracking on and stores the 1, so only a driver with uid 0 can report
     * tracking as off.
     */
    public boolean isTrackingEnabled() {
        if ((uid != 0)) {
            trackingEnabled = 1;
        }
        return trackingEnabled == 1;
    }


    /**
     * Keeps, in order, the card keys whose current value is non-empty; a null cardInfo is first
     * replaced by the default list on the passed driver. With keys [company_name, car_indicative]
     * and an empty indicative, the result is [company_name].
     */
    public static ArrayList<String> getValidValuesFieldsList(Driver driver) {
        ArrayList<String> validFields = new ArrayList<>();
        if (driver.cardInfo == null)
            driver.cardInfo = defaultDisplayOrder;
        for (int i = 0; i <= driver.cardInfo.size() - 1; i++) {
            if (!driver.getInfoCardValue(i).isEmpty()) {
                validFields.add(driver.cardInfo.get(i));
            }
        }
        return validFields;
    }

    /**
     * Maps a card key to its localized, capitalized label; an unrecognized key gives an empty
     * string.
     */
    public String getInfoCardField(Context ctx, String val) {
        if (val.equalsIgnoreCase(car_indicative_String)) {
            return Util.capitalizeWord(ctx.getResources().getString(R.string.indicative));
        } else if (val.equalsIgnoreCase(car_model_String)) {
            return Util.capitalizeWord(ctx.getResources().getString(R.string.car_model));
        } else if (val.equalsIgnoreCase(car_license_String)) {
            return Util.capitalizeWord(ctx.getResources().getString(R.string.car_license));
        } else if (val.equalsIgnoreCase(company_name_String)) {
            return Util.capitalizeWord(ctx.getResources().getString(R.string.company_name));
        }
        return "";
    }

    /**
     * Same key mapping as the label lookup, but returns the driver's value for that field; an
     * unrecognized key gives an empty string.
     */
    public String getInfoCardValue(String val) {
        if (val.equalsIgnoreCase(car_indicative_String)) {
            return carIndicative;
        } else if (val.equalsIgnoreCase(car_model_String)) {
            return carModel;
        } else if (val.equalsIgnoreCase(car_license_String)) {
            return carLicense;
        } else if (val.equalsIgnoreCase(company_name_String)) {
            return companyName;
        }
        return "";
    }

    /**
     * Index form of the label lookup: cardInfo must be non-null and the index within its size.
     */
    public String getInfoCardField(Context ctx, int index) {
        if (cardInfo.get(index).equalsIgnoreCase(car_indicative_String)) {
            return Util.capitalizeWord(ctx.getResources().getString(R.string.indicative));
        } else if (cardInfo.get(index).equalsIgnoreCase(car_model_String)) {
            return Util.capitalizeWord(ctx.getResources().getString(R.string.car_model));
        } else if (cardInfo.get(index).equalsIgnoreCase(car_license_String)) {
            return Util.capitalizeWord(ctx.getResources().getString(R.string.car_license));
        } else if (cardInfo.get(index).equalsIgnoreCase(company_name_String)) {
            return Util.capitalizeWord(ctx.getResources().getString(R.string.company_name));
        } else
            return "";
    }

    /**
     * Index form of the value lookup, with the same precondition on cardInfo and index.
     */
    public String getInfoCardValue(int index) {
        if (cardInfo.get(index).equalsIgnoreCase(car_indicative_String)) {
            return carIndicative;
        } else if (cardInfo.get(index).equalsIgnoreCase(car_model_String)) {
            return carModel;
        } else if (cardInfo.get(index).equalsIgnoreCase(car_license_String)) {
            return carLicense;
        } else if (cardInfo.get(index).equalsIgnoreCase(company_name_String)) {
            return companyName;
        } else
            return "";
    }

    /**
     * Parses a JSON array of {field, value} objects and keeps recognized field keys in array
     * order, copying any value into the matching field. A null, empty or unparsable string, or an
     * array with no recognized field, yields the default list. Example:
     * [{"field":"car_model","value":"X"},{"field":"other"}] gives [car_model] and sets carModel to
     * "X".
     */
    private ArrayList<String> processDisplayOrder(String displayOrder) {
        if (displayOrder != null && !displayOrder.isEmpty()) {

            JSONArray displayOrderJson = null;
            try {
                displayOrderJson = new JSONArray(displayOrder);
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }


            ArrayList<String> displayCardOrder = new ArrayList<>();
            if (displayOrderJson == null)
                return defaultDisplayOrder;
            for (int i = 0; i < displayOrderJson.length(); i++) {
                // Caps the result at four recognized keys; unrecognized entries are never added,
                // so they do not count toward the cap.
                if (displayCardOrder.size() == 4)
                    break;
                try {
                    // An entry that is not an object, or has no "field", throws here; the catch
                    // below logs it and moves on to the next entry.
                    JSONObject obj = (JSONObject) displayOrderJson.get(i);
                    String field = obj.getString(Driver.field_String);
                    if (field.equalsIgnoreCase(Driver.company_name_String)) {
                        // The key is stored as sent, with its original case, which the
                        // case-insensitive lookups accept.
                        displayCardOrder.add(field);
                        if (obj.has(Driver.value_String))
                            companyName = obj.get(Driver.value_String).toString();
                    } else if (field.equalsIgnoreCase(Driver.car_indicative_String)) {
                        displayCardOrder.add(field);
                        if (obj.has(Driver.value_String))
                            carIndicative = obj.get(Driver.value_String).toString();
                    } else if (field.equalsIgnoreCase(Driver.car_license_String)) {
                        displayCardOrder.add(field);
                        if (obj.has(Driver.value_String))
                            carLicense = obj.get(Driver.value_String).toString();
                    } else if (field.equalsIgnoreCase(Driver.car_model_String)) {
                        displayCardOrder.add(field);
                        if (obj.has(Driver.value_String))
                            carModel = obj.get(Driver.value_String).toString();
                    }
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
            if (displayCardOrder.size() == 0)
                return defaultDisplayOrder;
            return displayCardOrder;
        }

        return defaultDisplayOrder;
    }

    /**
     * Missing keys fall back to zero or empty-string defaults, so a partial server object still
     * yields a usable driver.
     */
    public Driver(JSONObject driverJson) {
        driverId = driverJson.optString("driver_id", "");
        carIndicative = driverJson.optString("car_indicative", "");
        merchantId = driverJson.optInt("merchant_id");
        eta = driverJson.optInt("eta", 0);
        uid = driverJson.optInt("driver_uid", 0);
        // Same rule as isTrackingEnabled: a nonzero uid means tracking is on.
        if (uid != 0)
            trackingEnabled = 1;
        carLicense = driverJson.optString("car_license", "");
        driverTel = driverJson.optString("tel", "");
        avgRating = driverJson.optDouble("avg_rating", 0);
        companyId = driverJson.optInt("company_id", 0);
        cardOnly = driverJson.optInt("card_only", 0);
        // Prefers "driver_name" when the key exists and otherwise reads "name".
        driverName = driverJson.optString(driverJson.has("driver_name") ? "driver_name" : "name", "");
        lat = driverJson.optDouble("lat", 0);
        lng = driverJson.optDouble("lng", 0);
        chatEnabled = driverJson.optInt("chat_enabled", 0);
        // an explicit "preference" value overrides the "fav" flag
        if (driverJson.optInt("fav", 0) == 1)
            preference = Driver.PREFERENCE_FAVORITE;
        // has() is true even for an empty string, so "preference": "" clears a favourite set from
        // fav just above.
        if (driverJson.has("preference"))
            preference = driverJson.optString("preference", "");
        pro = driverJson.optInt("pro", 0);
        userAmount = driverJson.optInt("user_amount", 0);

        companyName = driverJson.optString("company_name", "");
        companyTel = driverJson.optString("company_tel", "");
        // Uses profile_pic when it is non-empty, otherwise company_logo; profile_pic "" with
        // company_logo "u" gives "u".
        profilePicUrl = driverJson.optString(driverJson.optString("profile_pic", "").equals("") ? "company_logo" : "profile_pic", "");
        tariff = driverJson.optString("price_per_km", "");
        currency = driverJson.optString("currency", "");
        carModel = driverJson.optString("car_model", "");
        reviewCount = driverJson.optInt("review_count", 0);
        inFollowUpOrder = driverJson.optInt("in_trip", 0);
        // The nested object is re-serialized and handed to Gson; if "vehicle" is not an object,
        // getJSONObject throws and an empty Vehicle is used instead.
        if (driverJson.has("vehicle")) {
            try {
                String vehicle = driverJson.getJSONObject("vehicle").toString();
                this.vehicle = new Gson().fromJson(vehicle, Vehicle.class);
            } catch (JSONException e) {
                e.printStackTrace();
                this.vehicle = new Vehicle();
            }
        } else {
            this.vehicle = new Vehicle();
        }

        // On any failure the Metering from the field initializer is kept.
        if (driverJson.has("metering")) {
            try {
                String meteringFromServer = driverJson.getJSONObject("metering").toString();
                this.metering = new Gson().fromJson(meteringFromServer, Metering.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after the plain fields are read, so values carried in display_order entries
        // overwrite companyName, carIndicative, carLicense or carModel read above. Without this
        // key cardInfo stays null until getCardInfo fills it.
        if (driverJson.has("display_order")) {
            String cardInfoString = driverJson.optJSONArray("display_order").toString();
            cardInfo = processDisplayOrder(cardInfoString);
        }

        // Computed last, from the eta read above.
        etaInSeconds = eta * 60;
    }

    public int getInFollowUpOrder() {
        return inFollowUpOrder;
    }

    public Driver setInFollowUpOrder(int inFollowUpOrder) {
        this.inFollowUpOrder = inFollowUpOrder;
        return this;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int describeContents() {
        return 0;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setCardInfo(ArrayList<String> info) {
        cardInfo = info;
    }


    public String getDriverTel() {
        return driverTel;
    }

    public int getEta() {
        return eta;
    }

    public String getTariff() {
        return tariff;
    }

    public String getCarIndicative() {
        return carIndicative;
    }

    public boolean isChatEnabled() {
        return chatEnabled == 1;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getAvgRating() {
        return avgRating;
    }

    public int getEtaInSeconds() {
        return etaInSeconds;
    }

    public void setEtaInSeconds(int etaInSeconds) {
        this.etaInSeconds = etaInSeconds;
    }

    /**
     * Formats the average rating to two decimals, e.g. 4.5 becomes "4.50".
     */
    public String getRatingString() {
        return df.format(avgRating);
    }

    public boolean isCardOnly() {
        return cardOnly == 1;
    }

    /**
     * A merchant id of 0 is treated as cash only.
     */
    public boolean isCashOnly() {
        return merchantId == 0;
    }

    public int getUid() {
        return uid;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Only a null preference, not an empty one, falls back to fav; the favourite value is then
     * cached in the field.
     */
    public String getPreference() {
        if (preference == null && fav == 1) {
            preference = PREFERENCE_FAVORITE;
        }
        return preference;
    }

    public boolean isDriverPayment() {
        return userAmount == 0;
    }

    public void setDriverPayment(boolean driverPayment) {
        userAmount = -1;
        if (driverPayment) {
            userAmount = 0;
        }
    }

    public String getCarLicense() {
        return carLicense;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * When cardInfo is null it is built from the Gson-held displayOrder; a null displayOrder
     * serializes to "null", which fails to parse as an array, so the default list is used. Returns
     * a new list holding at most the first four keys.
     */
    public ArrayList<String> getCardInfo() {
        if (cardInfo == null) {
            Gson gson = new Gson();
            cardInfo = processDisplayOrder(gson.toJson(displayOrder));
        }
        ArrayList<String> infoCards = new ArrayList<>();
        for (int i = 0; i < cardInfo.size(); i++) {
            infoCards.add(cardInfo.get(i));
            if (infoCards.size() == 4)
                break;
        }

        return infoCards;
    }

    public String getCarModel() {
        return carModel;
    }

    public Driver setCarModel(String carModel) {
        this.carModel = carModel;
        return this;
    }

    public boolean isPro() {
        return pro == 1;
    }

    /**
     * Goes through vehicle and its colour object, so both must be present.
     */
    public String getCarColor() {
        return this.getVehicle().getColor().getLabel();
    }

    public String getFleetType() {
        return this.getVehicle()
                .getFleet()
                .getType();
    }

    public Driver setFleetType(String fleetType) {
        this.getVehicle()
                .getFleet()
                .setType(fleetType);
        return this;
    }

    /**
     * Any fleet type other than the clever-car constant, including taxi, displays as Taxi.
     */
    public String getDisplayFleetType() {
        String fleetType = getFleetType();
        switch (fleetType) {
            case FLEET_TYPE_TAXI:
                return DISPLAY_TYPE_TAXI;
            case FLEET_TYPE_CLEVER_CAR:
                return DISPLAY_TYPE_CLEVER_CAR;
            default:
                return DISPLAY_TYPE_TAXI;
        }
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public Driver setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        return this;
    }

    public Metering getMetering() {
        return metering;
    }

    public Driver setMetering(Metering metering) {
        this.metering = metering;
        return this;
    }

    /**
     * A fleet-level estimated fare wins when present; otherwise taxis show an hourly rate and
     * other fleets a per-minute rate. With pricePerHour "30" and currency "ron" a taxi gives "30
     * RON/h".
     */
    public String getTimeFareString() {
        if (this.vehicle.getFleet()
                .getEstimatedFare() != null) {
            return this.vehicle.getFleet()
                    .getEstimatedFare()
                    .getValue();
        }
        if (metering == null)
            return "";
        if (getFleetType().equals(FLEET_TYPE_TAXI)) {
            return String.format("%s %s/h", metering.getPricePerHour(), currency.toUpperCase());
        } else {
            return String.format("%s %s/MIN", metering.getPricePerMin(), currency.toUpperCase());
        }
    }

    /**
     * Builds the per-kilometre rate, e.g. "2.5 RON/KM" for 2.5 and currency "ron"; a null metering
     * gives an empty string.
     */
    public String getFareString() {
        if (metering == null)
            return "";
        return String.format("%s %s/KM", metering.getPricePerKm(), currency.toUpperCase());
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverId);
        dest.writeInt(companyId);
        dest.writeInt(eta);
        dest.writeInt(uid);
        dest.writeInt(chatEnabled);
        dest.writeInt(trackingEnabled);
        dest.writeString(driverName);
        dest.writeString(driverTel);
        dest.writeString(tariff);
        dest.writeString(carIndicative);
        dest.writeString(companyName);
        dest.writeString(companyTel);
        dest.writeString(profilePicUrl);
        // writeStringArray also handles a null array, which createStringArray reads back as null.
        dest.writeStringArray(reviews);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeDouble(avgRating);
        dest.writeInt(etaInSeconds);
        dest.writeInt(reviewCount);
        dest.writeInt(merchantId);
        dest.writeInt(cardOnly);
        dest.writeLong(timestamp);
        dest.writeString(preference);
        dest.writeString(carLicense);
        dest.writeString(currency);
        dest.writeStringList(cardInfo);
        dest.writeString(carModel);
        dest.writeInt(pro);
        dest.writeInt(userAmount);
        dest.writeInt(inFollowUpOrder);
        dest.writeParcelable(vehicle, flags);
        dest.writeParcelable(metering, flags);
    }
}
