/*
 * Carries the common fields sent with every API request and turns them into a parameter map or a
 * query string. A plain Gson instance serializes the object, so every non-transient, non-null
 * field goes out, including pv and sha_fingerprint, which lack @Expose. buildMap goes through
 * org.json to get plain values, and buildUrl encodes that map onto a URL. updateHash signs a fixed
 * subset of the fields, and the Parcelable part lets an instance travel between Android
 * components.
 */
package ro.velverex.android.jalriria.api_mvp;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.core.AeSimpleMD5;

/**
 * Base Request extend this in order to add your request
 */
public class BaseRequest implements Parcelable {


    /**
     * Transient so that Gson leaves it out of the serialized object; each constructor has to
     * create it, since the parcel does not carry it.
     */
    private transient Gson gson;

    /**
     * request fields
     */
    @Expose @SerializedName("os")          private String os;            // OS name
    @Expose @SerializedName("osv")         private String osVersion;        // os version
    @Expose @SerializedName("model")       private String model;         // model name
    @Expose @SerializedName("screen")      private String screenSize;       // screen resolution
    @Expose @SerializedName("versioncode") private String versionCode;      // app version code
    @Expose @SerializedName("account_id")  private String accountId;         // account id
    @Expose @SerializedName("deviceid")    private String deviceId;                 // device id
    @Expose @SerializedName("token")       private String token;           // user session token
    @Expose @SerializedName("lang")        private String language;       // language code
    @Expose @SerializedName("lat")         private String latitude;         // calculated Latitude
    @Expose @SerializedName("lng")         private String longitude;        // calculated Longitude
    @Expose @SerializedName("reallat")     private String realLatitude;      // real Latitude
    @Expose @SerializedName("reallng")     private String realLongitude;     // real Longitude
    @Expose @SerializedName("timestamp")   private String timestamp;     // time on which request is made
    @Expose @SerializedName("mcc")   private String mcc;
    @Expose @SerializedName("mnc")   private String mnc;
    @Expose @SerializedName("hash")   private String hash;
    @SerializedName("pv") private String pv;
    @SerializedName("sha_fingerprint") private String shaFingerprint;


    public BaseRequest() {
        gson =new Gson();
    }

    /**
     * Returns null if the JSON text cannot be parsed back; fields that are null are absent from
     * the map, since Gson skips them by default.
     */
    public final HashMap<String, Object> buildMap() {
        JsonObject jsonObject = gson.toJsonTree(this).getAsJsonObject();
        try {
            // Parsing again through org.json gives plain Java values from opt, for example a
            // String for "lat", instead of Gson tree elements.
            JSONObject jsonParams = new JSONObject(jsonObject.toString());
            Set<String> keySet = jsonObject.keySet();
            HashMap<String, Object> params = new HashMap<>(keySet.size());
            for (String key : keySet) {
                params.put(key, jsonParams.opt(key));
            }
            return params;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends every map entry as key=value, with the value Uri-encoded, after '?' or '&' depending
     * on whether the URL already has a query; the order follows HashMap iteration and is not
     * fixed.
     */
    public final String buildUrl(String url){
        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")){
            stringBuilder.append("?");
        } else {
            stringBuilder.append("&");
        }
        HashMap<String ,Object> params = buildMap();
        for (String param : params.keySet()) {
            stringBuilder.append(param);
            stringBuilder.append("=");
            stringBuilder.append(Uri.encode(String.valueOf(params.get(param))));
            stringBuilder.append("&");
        }
        // Drops the trailing separator, so /list with os=android gives /list?os=android; with an
        // empty map and an existing query, the '&' added above is the one removed.
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("&"));
        // A URL of 2048 characters or more is only logged to Crashlytics and is still returned in
        // full.
        if (stringBuilder.length() >= 2048){
            Crashlytics.log("2048 limit exceeded");
        }
        return stringBuilder.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setShaFingerprint(String shaFingerprint) {
        this.shaFingerprint = shaFingerprint;
    }

    /**
     * Concatenates nine fields in a fixed order, with a null field written as the text "null", and
     * hashes the result. The order matches the hash built in RequestGenerator, so the two must
     * change together to keep giving the same value. On an exception the previous hash is kept.
     */
    public void updateHash() {
        try {
            StringBuilder sp = new StringBuilder().append(accountId).append(deviceId).append(token).append(language).append(latitude)
                    .append(longitude).append(realLatitude).append(realLongitude).append(timestamp);
            this.hash = AeSimpleMD5.MD5(sp.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    //parcel

    protected BaseRequest(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them, from os to pv; if the
        // two lists fall out of step, values land in the wrong fields.
        gson = new Gson();
        os = in.readString();
        osVersion = in.readString();
        model = in.readString();
        screenSize = in.readString();
        versionCode = in.readString();
        accountId = in.readString();
        deviceId = in.readString();
        token = in.readString();
        language = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        realLatitude = in.readString();
        realLongitude = in.readString();
        timestamp = in.readString();
        mcc = in.readString();
        mnc = in.readString();
        hash = in.readString();
        pv = in.readString();
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(os);
        dest.writeString(osVersion);
        dest.writeString(model);
        dest.writeString(screenSize);
        dest.writeString(versionCode);
        dest.writeString(accountId);
        dest.writeString(deviceId);
        dest.writeString(token);
        dest.writeString(language);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(realLatitude);
        dest.writeString(realLongitude);
        dest.writeString(timestamp);
        dest.writeString(mcc);
        dest.writeString(mnc);
        dest.writeString(hash);
        dest.writeString(pv);
    }

    public static final Parcelable.Creator<BaseRequest> CREATOR = new Parcelable.Creator<BaseRequest>() {
        @Override
        public BaseRequest createFromParcel(Parcel in) {
            return new BaseRequest(in);
        }

        @Override
        public BaseRequest[] newArray(int size) {
            return new BaseRequest[size];
        }
    };
}
