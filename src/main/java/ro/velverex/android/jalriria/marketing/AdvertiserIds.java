/*
 * Fetches the device's advertising ID and the AppsFlyer install ID into two shared static strings,
 * which stay empty until getIDs succeeds.
 */
package ro.velverex.android.jalriria.marketing;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertiserIds {

    public static String googleAdvertisingID = "";
    public static String appsFlyerID = "";

    public static void getIDs(final Context context){
        try {
            /*
             * Getting Advertising ID
             */
            googleAdvertisingID = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();

            /*
             * Getting AppsFlyer ID
             */
            appsFlyerID = AppsFlyerLib.getInstance().getAppsFlyerUID(context);

        }catch (Exception e) {
            // Failures are only logged: if the first lookup throws, neither field changes; if the
            // second throws, the advertising ID is already stored.
            e.printStackTrace();
            Log.d("marketing ERR id", e.toString());
        }
    }
}
