/*
 * Builds BaseRequest subclasses pre-filled with device, account and location data taken from
 * DataRepository, DataManager and the system. getDefaultParams gathers those values into a Gson
 * JsonObject keyed by the API's wire names and adds a hash over nine of them. createRequest then
 * maps that object onto the requested type through Gson, so fields whose serialized names match
 * these keys are filled.
 */
package ro.velverex.android.jalriria.api_mvp;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.core.AeSimpleMD5;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.utils.Util;

public class RequestGenerator {



    /**
     * Created on the first createRequest call and reused after that.
     */
    private static Gson gson;
    private static JsonObject defaultValues;


    /**
     * Returns null when an exception escapes collecting the defaults or the Gson mapping.
     */
    public static <T extends BaseRequest> T createRequest(Class<T> requestType) {
        if (gson == null) {
            gson = new Gson();
        }
        T request = null;
        try {
            JsonObject jsonObject = getDefaultParams(DebugApplication.getAppContext());
            request = gson.getAdapter(requestType).fromJsonTree(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    private static JsonObject getDefaultParams( Context ctx) {
        DataRepository dataRepository = DataRepository.getInstance();
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // For a display 1080 pixels wide and 1920 high this yields "1080x1920".
        String screen = width + "x" + height;
        JsonObject prop = new JsonObject();
        // If any step throws, the properties added before it stay and later ones are missing,
        // which also stops the hash below.
        try {
            prop.addProperty("os", "android");
            prop.addProperty("osv", Build.VERSION.RELEASE);
            prop.addProperty("model", Build.MODEL);
            prop.addProperty("screen", screen);
            prop.addProperty("versioncode", String.valueOf(DataManager.getAppParams().getVersionCode()));
            prop.addProperty("account_id", dataRepository.account_id);
            prop.addProperty("deviceid", DataManager.getAppParams().getDeviceID());
            prop.addProperty("token", dataRepository.login_token);
            prop.addProperty("lang", dataRepository.getCurrentLocale(ctx));
            prop.addProperty("lat", dataRepository.startAddress.gps_lat + "");
            prop.addProperty("lng", dataRepository.startAddress.gps_lng + "");
            prop.addProperty("reallat", (dataRepository.realLocation == null ? "0" : dataRepository.realLocation.getLatitude()) + "");
            prop.addProperty("reallng", (dataRepository.realLocation == null ? "0" : dataRepository.realLocation.getLongitude()) + "");
            // "1" when a phone number is stored, "0" when it is null or empty.
            prop.addProperty("pv", String.valueOf( dataRepository.tel == null || dataRepository.tel.length() == 0? 0 : 1));
            prop.addProperty("sha_fingerprint", Util.getShaFingerprint());
            // Seconds since the epoch, not milliseconds.
            prop.addProperty("timestamp", System.currentTimeMillis() / 1000 + "");
            String networkOperator = ((TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();

            // The first three characters of the operator string become mcc and the rest become
            // mnc; a string shorter than three characters throws and ends in the catch.
            if(networkOperator != null && !networkOperator.isEmpty()) {

                prop.addProperty("mcc", networkOperator.substring(0, 3));
                prop.addProperty("mnc", networkOperator.substring(3));

            }
            else {
                prop.addProperty("mcc", "");
                prop.addProperty("mnc", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The nine values are joined in the same order as in BaseRequest.updateHash; if any of
        // them is missing or null the lookup throws, the error is only logged and no hash property
        // is added.
        try {
            StringBuilder sp = new StringBuilder()
                    .append(prop.getAsJsonPrimitive("account_id").getAsString())
                    .append(prop.getAsJsonPrimitive("deviceid").getAsString())
                    .append(prop.getAsJsonPrimitive("token").getAsString())
                    .append(prop.getAsJsonPrimitive("lang").getAsString())
                    .append(prop.getAsJsonPrimitive("lat").getAsString())
                    .append(prop.getAsJsonPrimitive("lng").getAsString())
                    .append(prop.getAsJsonPrimitive("reallat").getAsString())
                    .append(prop.getAsJsonPrimitive("reallng").getAsString())
                    .append(prop.getAsJsonPrimitive("timestamp").getAsString());


            prop.addProperty("hash", AeSimpleMD5.MD5(sp.toString()));
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }

        return prop;
    }
}
