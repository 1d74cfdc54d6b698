/*
 * Saves and reads the active campaign: its id, expiration, load time, server time and language
 * list. The values are kept as strings in SecurityPrefs. Saving first clears the old data and
 * mirrors the numbers into a private "campaign" SharedPreferences file. It then empties that file,
 * so the readers here use only the secured store.
 */
package ro.velverex.android.jalriria.shared_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;

import org.json.JSONArray;

import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.marketing.CampaignModel;
import ro.velverex.android.jalriria.utils.SecurityPrefs;

public class CampaignHelper {

    private static final String KEY_CAMPAIGN_ID = "id";
    private static final String KEY_CAMPAIGN_TIMESTAMP = "expiration_ts";
    private static final String KEY_CAMPAIGN_LOAD_TIMESTAMP = "load_ts";
    private static final String KEY_SERVER_TIMESTAMP = "server_ts";
    private static final String KEY_CAMPAIGN_LANGUAGES = "languages";
    /**
     * File name of the private SharedPreferences used for the plain copies.
     */
    private static final String KEY_PREFS = "campaign";


    public static void clearCampaignData(Context context){
        // commit writes synchronously, so the keys are gone before the secured values are reset
        // below.
        getEditor(context).remove(KEY_CAMPAIGN_ID).remove(KEY_CAMPAIGN_LOAD_TIMESTAMP).remove(KEY_CAMPAIGN_TIMESTAMP).remove(KEY_SERVER_TIMESTAMP).remove(KEY_CAMPAIGN_LANGUAGES).commit();

        // Reset the secured values
        SecurityPrefs.INSTANCE.storeSecured(context, KEY_CAMPAIGN_ID, "");
        SecurityPrefs.INSTANCE.storeSecured(context, KEY_CAMPAIGN_LOAD_TIMESTAMP, "");
        SecurityPrefs.INSTANCE.storeSecured(context, KEY_CAMPAIGN_TIMESTAMP, "");
        SecurityPrefs.INSTANCE.storeSecured(context, KEY_SERVER_TIMESTAMP, "");
        SecurityPrefs.INSTANCE.storeSecured(context, KEY_CAMPAIGN_LANGUAGES, "");
    }

    /**
     * Reads the secured store and returns -1 when no campaign id is stored.
     */
    public static int getCampaignId(Context context){
        String id = SecurityPrefs.INSTANCE.fetchSecuredOrEmpty(context, KEY_CAMPAIGN_ID);
        try {
            // Any stored text that is not a valid int also yields -1.
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static ArrayList<String> getCampaignLanguages(Context context){
        ArrayList<String> languages = new ArrayList<>();

        try{

        String langs = SecurityPrefs.INSTANCE.fetchSecuredOrEmpty(context, KEY_CAMPAIGN_LANGUAGES);
            // Stored text that is not a JSON array throws here, and the method then returns null
            // rather than an empty list.
            JSONArray jsonArray = new JSONArray(langs);
            for (int i=0; i< jsonArray.length(); i++){
                languages.add(i, jsonArray.getString(i));
            }
            return languages;

        }catch (Exception e){
            e.printStackTrace();
        }

        // Callers must handle null, which stands for any read or parse failure.
        return null;
    }



    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
    }

    public static void saveCampaignData(CampaignModel campaignModel, Context context){
        // Clearing first means a campaign without languages leaves no stale language list behind.
        clearCampaignData(context);

        SecurityPrefs.INSTANCE.storeSecured(context, KEY_CAMPAIGN_ID, String.valueOf(campaignModel.getId()));
        // The expiration value is multiplied by 1000 as a long, so 1700 is stored as 1700000
        // without int overflow.
        SecurityPrefs.INSTANCE.storeSecured(context, KEY_CAMPAIGN_TIMESTAMP, String.valueOf(campaignModel.getExpirationTs() * 1000L));
        // elapsedRealtime counts milliseconds since boot, so this value is not wall-clock time and
        // does not survive a reboot.
        SecurityPrefs.INSTANCE.storeSecured(context, KEY_CAMPAIGN_LOAD_TIMESTAMP, String.valueOf(SystemClock.elapsedRealtime()));
        SecurityPrefs.INSTANCE.storeSecured(context, KEY_SERVER_TIMESTAMP, String.valueOf(DataManager.getAppParams().getServerTime()));


        // Writes plain copies of the same values to the private file.
        getEditor(context).putInt(KEY_CAMPAIGN_ID, campaignModel.getId())
                .putLong(KEY_CAMPAIGN_TIMESTAMP, campaignModel.getExpirationTs() * 1000L)
                .putLong(KEY_CAMPAIGN_LOAD_TIMESTAMP, SystemClock.elapsedRealtime())
                .putLong(KEY_SERVER_TIMESTAMP, DataManager.getAppParams().getServerTime())
                .commit();

        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < campaignModel.getLanguages().size(); i++) {
                // A failure here skips storing languages but leaves the other saved values in
                // place.
                jsonArray.put(i, campaignModel.getLanguages().get(i));
            }
            jsonArray.toString();
            SecurityPrefs.INSTANCE.storeSecured(context, KEY_CAMPAIGN_LANGUAGES, jsonArray.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }


        // REMOVE old unsecured prefs
        getSharedPreferences(context).edit().clear().apply();

    }
}
