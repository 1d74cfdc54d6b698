/*
 * Keeps one cached Location and hands it to listeners synchronously. The cached object is built on
 * first use from the latitude and longitude saved in a private SharedPreferences file, falling
 * back to fixed default coordinates and a default accuracy. updateLocation overwrites the cached
 * object with a device fix and persists only the coordinates. As a result, accuracy resets to the
 * default whenever the cache is rebuilt.
 */
package com.jalriria.sdk.features.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.jalriria.sdk.features.places.apimodels.googleplaces.Location;

public class LocationDataRepository extends BaseDataRepository implements LocationContract.DataRepository {
    /**
     * Every newly built cache gets this accuracy; accuracy is never read from preferences.
     */
    private static final float ACCURACY_DEFAULT = 200;
    private static final String ARG_ACCURACY = "accuracy";
    private static final String ARG_LAT = "lat";
    private static final String ARG_LNG = "lng";
    private static final double LAT_DEFAULT = 44.4267417;
    private static final double LNG_DEFAULT = 26.1028675;
    private static final String PREFS_NAME = "locationService";

    private Location location;
    private Context context;
    private SharedPreferences sharedPreferences;

    public LocationDataRepository(Context context) {
        this.context = context;
    }

    // Doubles are stored as their raw long bits.
    private double getDouble(String key, double defaultValue) {
        // The default is encoded the same way, so a missing key decodes back to exactly
        // defaultValue.
        return Double.longBitsToDouble(getSharedPreferences().getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    private void initLocation() {
        // The object is built only once and reused afterwards, so every message shares this same
        // mutable instance.
        if (location == null) {
            location = new Location();
            location.setLat(getDouble(ARG_LAT, LAT_DEFAULT));
            location.setLng(getDouble(ARG_LNG, LNG_DEFAULT));
            location.setAccuracy(ACCURACY_DEFAULT);
        }
    }

    private SharedPreferences.Editor putDouble(String key, double value) {
        return getSharedPreferences()
                .edit()
                .putLong(key, Double.doubleToLongBits(value));
    }

    @Override
    public void getData(LocationContract.DataRepositoryLocationMessageListener listener) {
        initLocation();
        LocationMessage message = new LocationMessage();
        message.setLocation(location);
        // The listener runs on the caller's thread before getData returns.
        listener.onSuccess(message);
    }

    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    @Override
    public void getSingleUpdate(LocationContract.DataRepositorySingleLocationMessageListener listener) {
        initLocation();
        SingleLocationMessage message = new SingleLocationMessage();
        message.setLocation(location);
        listener.onSuccess(message);
    }

    public void updateLocation(android.location.Location newLocation) {
        // A null fix leaves both the cache and the preferences untouched.
        if (newLocation == null) return;
        initLocation();
        this.location.setLat(newLocation.getLatitude());
        this.location.setLng(newLocation.getLongitude());
        this.location.setAccuracy(newLocation.getAccuracy());
        // apply() writes asynchronously, but the in-memory cache above is already updated, so
        // reads in this process see the new coordinates at once.
        putDouble(ARG_LNG, newLocation.getLongitude()).apply();
        putDouble(ARG_LAT, newLocation.getLatitude()).apply();
    }
}
