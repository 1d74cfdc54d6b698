/*
 * Stores objects as Gson JSON strings in private SharedPreferences files, one file for each
 * PrefName kind. Within a file, each object sits under its numeric id written as a decimal string.
 * update adds or replaces an entry, get reads one back and getAll reads a whole file. Each write
 * is saved with commit, so it finishes before the method returns.
 */
package ro.velverex.android.jalriria.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import ro.velverex.android.jalriria.DebugApplication;

public class CleverContentPrefs {

    private static final String NAME_ADDRESSES = "addresses";
    private static final String NAME_CHAT_MESSAGES = "chat_messages";
    private static final String NAME_DRIVERS = "drivers";
    private static final String NAME_ORDERS = "orders";
    private static final String NAME_RATINGS = "ratings";
    private static final String NAME_ROADTRIP = "roadtrip";
    private static final String NAME_PREFERRED_DRIVERS = "preferred_drivers";

    private static SharedPreferences preferences;
    private static Gson gson = new Gson();

    /**
     * Each constant's toString gives the file name its entries are stored in. A constant not
     * matched in the switch would fall back to its enum name.
     */
    public enum PrefName {
        ADDRESSES, ORDERS, DRIVERS, ROADTRIP, RATINGS, CHAT_MESSAGE, PREFERRED_DRIVERS;

        @Override
        public String toString() {
            switch (this) {
                case ADDRESSES:
                    return NAME_ADDRESSES;
                case ORDERS:
                    return NAME_ORDERS;
                case DRIVERS:
                    return NAME_DRIVERS;
                case ROADTRIP:
                    return NAME_ROADTRIP;
                case RATINGS:
                    return NAME_RATINGS;
                case CHAT_MESSAGE:
                    return NAME_CHAT_MESSAGES;
                case PREFERRED_DRIVERS:
                    return NAME_PREFERRED_DRIVERS;
            }
            return super.toString();
        }
    }


    public static void delete(long id, PrefName prefName) {
        SharedPreferences pref = getPreferences(prefName);
        // Removes only the entry under this id's decimal key. Other ids in the file stay.
        pref.edit().remove(String.valueOf(id)).commit();
    }

    public static void deleteAll(PrefName prefName) {
        SharedPreferences pref = getPreferences(prefName);
        pref.edit().clear().commit();
    }

    /**
     * Returns null when no entry has this id or when its JSON does not parse as classType.
     */
    public static <T> T get(long id, Class<T> classType, PrefName prefName) {

        SharedPreferences pref = getPreferences(prefName);

        String value = pref.getString(String.valueOf(id), null);

        if (value == null)
            return null;

        try {
            return gson.fromJson(value, classType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Returns one element per stored key, in the order of the map's key set. Each key must parse
     * as a long. An entry that fails to parse adds a null to the list.
     */
    public static <T> ArrayList<T> getAll(Class<T> classType, PrefName prefName) {
        Map<String, ?> map = getPreferences(prefName).getAll();

        ArrayList<T> objects = new ArrayList<>(map.size());

        Set<String> keySet = map.keySet();

        for (String key : keySet) {
            objects.add(get(Long.valueOf(key), classType, prefName));
        }

        return objects;
    }

    private static SharedPreferences getPreferences() {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(DebugApplication.getAppContext());

        return preferences;
    }

    private static SharedPreferences getPreferences(PrefName prefName) {
        // Opens the file named by the enum constant and also stores it in the shared static field.
        preferences = DebugApplication.getAppContext().getSharedPreferences(prefName.toString(), Context.MODE_PRIVATE);

        return preferences;
    }

    public static <T> void update(long id, T object, PrefName prefName) {
        SharedPreferences pref = getPreferences(prefName);
        // Serializes the object with Gson and writes it under the id's decimal key, replacing any
        // earlier value.
        pref.edit().putString(String.valueOf(id), gson.toJson(object)).commit();
    }


}
