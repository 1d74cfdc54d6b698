/*
 * Answers one-shot location requests that arrive as EventBus commands, publishing each outcome
 * back on the same bus. start() passes settings as an intent extra; onStartCommand turns them into
 * LocationSettings, configures the fused request and posts a ready message. requestNow uses the
 * fused client when Google Play services is available, and otherwise uses the platform
 * LocationManager. Each path arms timeoutHandler with the configured maximum wait and falls back
 * to a cached last-known fix on timeout or empty result. Every success or error clears all pending
 * timeouts, so one request yields one outcome: a SingleLocationMessage built by the data
 * repository, or a LocationErrorMessage.
 */
package com.jalriria.sdk.features.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.jalriria.sdk.features.location.commands.RequestNowCommand;
import com.jalriria.sdk.features.location.commands.StopCommand;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocationService extends Service {

    private static final String ARG_SETTINGS = "settings";
    private static final int MAX_RETRIES = 3;
    private static final String NO_PROVIDER = "no_provider";
    private static final int REQUEST_CODE = 1;
    private static String TAG = "LocationService";
    private LocationManager androidLocationManager;
    private LocationDataRepository dataRepository;
    private Location lastLocation;
    private FusedLocationProviderClient locationProviderClient;

    private LocationSettings locationSettings;
    private int numRetries = 0;

    /**
     * Created during field initialisation, so it runs on the looper of the thread that constructs
     * the service. Every outcome calls removeCallbacksAndMessages(null), which cancels all pending
     * timeouts at once, so only one request's timeout should be pending at a time.
     */
    private Handler timeoutHandler = new Handler();
    private ArrayList<Location> locationsBatch = new ArrayList<>(MAX_RETRIES);
    /**
     * onStartCommand sets a 500 ms interval and the configured priority on this instance;
     * startLocationUpdates replaces it with one using refreshMillis.
     */
    private LocationRequest locationRequest = new LocationRequest();
    /**
     * Shared by the request, timeout and stop paths, because removeLocationUpdates needs this same
     * instance to cancel the updates it started.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Log.i(TAG, "onLocationResult = " + locationResult.toString());
            boolean error = false;
            // Unregisters before handling the result, so a fused request delivers at most this one
            // result.
            getLocationProviderClient().removeLocationUpdates(locationCallback);

            if (locationResult == null) error = true;
            // A result with no locations is treated like a missing one, and falls back to the
            // fused client's last known location.
            if (locationResult != null && locationResult.getLocations().size() == 0)
                error = true;

            if (!error) {
                lastLocation = locationResult.getLastLocation();
                timeoutHandler.removeCallbacksAndMessages(null);
                onLocationSuccess(lastLocation);
            } else {
                timeoutHandler.removeCallbacksAndMessages(null);
                getLastKnownLocationWithFusedClient();
            }
        }
    };

    /**
     * Delivered only while the service is registered on the bus, between onCreate and onDestroy;
     * commands posted at other times do not reach this service.
     */
    public static <S extends LocationCommand> void command(S command) {
        EventBus.getDefault().post(command);
    }

    /**
     * The getBestProvider call is made with enabledOnly set to true. If it throws or finds no
     * provider, the manual GPS-then-network check is used instead.
     */
    private String getBestEnabledProvider() {

        // An empty Criteria sets no requirements, so any enabled provider can be returned.
        Criteria criteria = new Criteria();
        try {
            final String provider = getAndroidLocationManager().getBestProvider(criteria, true);
            if (provider != null) return provider;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getEnabledLocationProvider();

    }

    /**
     * Prefers GPS over network. Returns the NO_PROVIDER sentinel when neither is enabled, so
     * callers compare with equals rather than checking for null.
     */
    private String getEnabledLocationProvider() {

        final LocationManager locationManager = getAndroidLocationManager();

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else {
            return NO_PROVIDER;
        }

    }

    private void getLastKnownLocationWithFusedClient() {
        // Either fine or coarse permission is enough; the error is posted only when both are
        // denied.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationError();
            return;
        }
        getLocationProviderClient().getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // getLastLocation can succeed with a null location when the client has no cached
                // fix; that case is reported as an error.
                if (location != null) {
                    Log.i(TAG, "getLastKnownLocationWithFusedClient = " + location.toString());
                    lastLocation = location;
                    onLocationSuccess(location);
                } else {
                    onLocationError();
                    return;
                }
            }
        });
    }

    private void getLastKnownLocationWithLocationManager() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationError();
            return;
        }
        final String provider = getBestEnabledProvider();
        // The sentinel is not a real provider name, so it is checked before it can reach
        // getLastKnownLocation.
        final Location location = NO_PROVIDER.equals(provider)
                ? null : getAndroidLocationManager().getLastKnownLocation(provider);

        if (location != null) {
            lastLocation = location;
            onLocationSuccess(location);
        } else {
            onLocationError();
        }
    }

    private FusedLocationProviderClient getLocationProviderClient() {
        // Created lazily; stopLocationUpdates clears the field, so the next use builds a fresh
        // client.
        if (locationProviderClient == null) {
            locationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        }
        return locationProviderClient;
    }

    private void getUpdateWithLocationManager() {
        // When nothing is enabled but a fix was already obtained earlier, this returns without
        // posting any message.
        if (getEnabledLocationProvider().equals(NO_PROVIDER)) {
            if (lastLocation == null) {
                onLocationError();
            }
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationError();
            return;
        }

        // Armed before the request, so a provider that never answers still produces a result after
        // getMaxWaitTime (5000 ms by default) through the cached-fix path.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "timeout called, calling getLastKnownLocationWithLocationManager");
                getLastKnownLocationWithLocationManager();
            }
        }, getLocationSettings().getMaxWaitTime());

        // The provider is re-chosen through getBestEnabledProvider and can differ from the
        // GPS/network check above. A null looper makes the callback run on the calling thread's
        // looper.
        getAndroidLocationManager().requestSingleUpdate(getBestEnabledProvider(),
                new LocationManagerListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Cancelling first stops the timeout from starting a second, cached-fix
                        // lookup after this answer.
                        timeoutHandler.removeCallbacksAndMessages(null);
                        if  (location == null) {
                            getLastKnownLocationWithLocationManager();
                        } else {
                            lastLocation = location;
                            onLocationSuccess(location);
                        }

                    }
                }, null);
    }

    private void getUpdatesWithFusedClient() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationError();
            return;
        }

        // Updates stay registered until the callback receives a result or the timeout below
        // removes them.
        getLocationProviderClient().requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "timeout reached, calling getLastKnownLocationWithFusedClient");
                // Cancels the live request before the fallback, so a late result cannot produce a
                // second message.
                getLocationProviderClient().removeLocationUpdates(locationCallback);
                getLastKnownLocationWithFusedClient();
            }
        }, getLocationSettings().getMaxWaitTime());
    }

    private boolean hasGooglePlayServices() {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    private void onLocationError() {
        // Stops a timeout that is still pending from later triggering a success or a second error.
        timeoutHandler.removeCallbacksAndMessages(null);

        final LocationErrorMessage message = new LocationErrorMessage();

        // The flag is cleared only when neither GPS nor network is enabled, so listeners can tell
        // a disabled-provider failure apart from other failures.
        if (NO_PROVIDER.equals(getEnabledLocationProvider()))
            message.setProviderEnabled(false);

        EventBus.getDefault().post(message);
    }

    private void onLocationSuccess(Location location) {
        timeoutHandler.removeCallbacksAndMessages(null);

        // The location is stored before the repository is asked to build the
        // SingleLocationMessage, which is posted when its listener fires.
        getDataRepository().updateLocation(location);
        getDataRepository().getSingleUpdate(new LocationContract.DataRepositorySingleLocationMessageListener() {
            @Override
            public void onSuccess(SingleLocationMessage message) {
                EventBus.getDefault().post(message);
            }
        });
    }

    public static void start(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    public static void start(Context context, LocationSettings locationSettings) {
        final Intent intent = new Intent(context, LocationService.class);
        // Settings travel as the Bundle from build(); onStartCommand rebuilds them with the Bundle
        // constructor.
        intent.putExtra(ARG_SETTINGS, locationSettings.build());
        context.startService(intent);
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // A new request takes its interval from refreshMillis, not the fixed 500 ms used in
        // onStartCommand.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(getLocationSettings().getRefreshMillis())
                .setPriority(getLocationSettings().getPriority());

        getLocationProviderClient().requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

    }

    public static void stop() {
        EventBus.getDefault().post(new StopCommand());
    }

    private void stopLocationUpdates() {
        getLocationProviderClient().removeLocationUpdates(locationCallback);
        // Clearing the client after removing updates makes the next request create a new one.
        locationProviderClient = null;
    }

    public LocationManager getAndroidLocationManager() {
        if (androidLocationManager == null) {
            androidLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        return androidLocationManager;
    }

    public LocationDataRepository getDataRepository() {
        if (dataRepository == null) {
            dataRepository = new LocationDataRepository(this);
        }
        return dataRepository;
    }

    public LocationSettings getLocationSettings() {
        if (locationSettings == null) {
            locationSettings = new LocationSettings();
        }
        return locationSettings;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets the @Subscribe methods below receive StopCommand and
        // RequestNowCommand.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopLocationUpdates();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, such as after a system restart, keeps the current settings and posts no
        // ready message.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        // Each start replaces earlier settings; starting without an extra resets them to defaults.
        locationSettings = (intent.getBundleExtra(ARG_SETTINGS) != null)
            ? new LocationSettings(intent.getBundleExtra(ARG_SETTINGS))
            : new LocationSettings();
        // The interval is fixed at 500 ms here regardless of refreshMillis; only the priority
        // comes from the settings.
        locationRequest.setInterval(500);
        locationRequest.setPriority(locationSettings.getPriority());

        EventBus.getDefault().post(new LocationServiceReadyMessage());

        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe
    public void onStopCommand(StopCommand command) {
        stopLocationUpdates();
        stopSelf();
    }

    @Subscribe
    @SuppressLint("MissingPermission")
    public void requestNow(RequestNowCommand command) {

        // The error is posted here and the request below still goes ahead.
        if (getEnabledLocationProvider().equals(NO_PROVIDER)) {
            onLocationError();
        }

        if (hasGooglePlayServices()) {
            getUpdatesWithFusedClient();
        } else {
            getUpdateWithLocationManager();
        }
    }

    /**
     * Empty implementations of the remaining LocationListener callbacks, so anonymous listeners
     * only need onLocationChanged.
     */
    private abstract class LocationManagerListener implements LocationListener {
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }
}
