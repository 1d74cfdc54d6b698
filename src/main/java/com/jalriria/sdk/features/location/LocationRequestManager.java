/*
 * Obtains a single device location fix and broadcasts it through the default EventBus.
 * requestLocation moves to a new RxJava thread and picks the fused client when Google Play
 * services is available, or the Android LocationManager otherwise. Each path arms timeoutHandler
 * for the configured maximum wait and, on timeout or an empty result, falls back to the last known
 * location. A success is stored in LocationDataRepository and posted as a SingleLocationMessage; a
 * failure is posted as a LocationErrorMessage. Subscribers attach through registerListener. The
 * paths share timeoutHandler, locationCallback and lastLocation, and every terminal step clears
 * the pending timeout.
 */
package com.jalriria.sdk.features.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class LocationRequestManager {
    private static final String ARG_SETTINGS = "settings";
    /**
     * Sentinel returned by getEnabledLocationProvider when neither GPS nor network is enabled;
     * callers compare it with equals.
     */
    private static final String NO_PROVIDER = "no_provider";
    private static final String TAG = "LocationRequestManager";
    /**
     * Process-wide instance; destroy clears it so the next getInstance builds a fresh manager.
     */
    private static LocationRequestManager instance;

    private LocationDataRepository dataRepository;
    private LocationManager androidLocationManager;
    /**
     * Held weakly, so getContext can return null once the context has been collected.
     */
    private WeakReference<Context> context;
    private FusedLocationProviderClient locationProviderClient;
    private LocationSettings locationSettings;
    private Handler timeoutHandler;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * A newThread scheduler gives each subscription its own new thread, so every request and every
     * fused result is handled on a fresh thread.
     */
    private Scheduler locationThread = Schedulers.newThread();
    private Handler uiHandler;
    /**
     * The most recent fix; getUpdateWithLocationManager uses it to decide whether a missing
     * provider is reported as an error.
     */
    private Location lastLocation;

    public LocationRequestManager(@NonNull Context context) {
        this.context = new WeakReference<Context>(context);
        // The Handler binds to the Looper of the constructing thread, so construction needs a
        // thread with a Looper, and timeout runnables run on that thread.
        timeoutHandler = new Handler();
        dataRepository = new LocationDataRepository(context);
        locationRequest = new LocationRequest();
        // locationRequest must already exist here, because setLocationSettings copies the default
        // settings (5000 ms refresh) into it.
        setLocationSettings(getLocationSettings());
        uiHandler = new Handler(Looper.getMainLooper());
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                Log.d(TAG, "location availability = " + locationAvailability.toString());
            }

            @Override
            public void onLocationResult(LocationResult result) {
                Log.i(TAG, "onLocationResult " + result.toString());
                Observable.just(result)
                        .subscribeOn(locationThread)
                        .map(new Function<LocationResult, Object>() {
                            @Override
                            public Object apply(LocationResult locationResult) throws Exception {
                                // Attaches a Looper to this fresh worker thread before the
                                // location calls below.
                                Looper.prepare();
                                // Updates are removed first, so the fused client delivers at most
                                // this one result per request.
                                getLocationProviderClient().removeLocationUpdates(locationCallback);
                                boolean localResultNull = locationResult == null;
                                // When the result is null, this evaluates to true as well, so
                                // lastLocationInvalid is true for a null result or for one with
                                // zero locations. In both cases the path falls back to the fused
                                // client's cached fix.
                                boolean locationListEmpty = locationResult != null ? locationResult.getLocations().size() == 0 : localResultNull;
                                boolean lastLocationInvalid = localResultNull || locationListEmpty;
                                if (lastLocationInvalid) {
                                    timeoutHandler.removeCallbacksAndMessages(null);
                                    getLastKnownLocationWithFusedClient();
                                } else {
                                    // LocationResult.getLastLocation returns the newest fix in the
                                    // batch.
                                    lastLocation = locationResult.getLastLocation();
                                    timeoutHandler.removeCallbacksAndMessages(null);
                                    onLocationSuccess(lastLocation);
                                }
                                return locationResult;
                            }
                        })
                        .subscribe();
            }
        };
    }

    /**
     * Only the static reference is cleared; pending timeouts, registered callbacks and existing
     * references to this object are not touched.
     */
    public static void destroy() {
        instance = null;
    }

    /**
     * Passing an empty Criteria with enabledOnly set to true can still return null when nothing is
     * enabled. If getBestProvider throws, the GPS/network/NO_PROVIDER check is used instead.
     */
    private String getBestEnabledProvider() {
        Criteria criteria = new Criteria();
        try {
            return getAndroidLocationManager().getBestProvider(criteria, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            return getEnabledLocationProvider();
        }
    }

    /**
     * GPS is preferred over network whenever both are enabled.
     */
    private String getEnabledLocationProvider() {
        if (getAndroidLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else if (getAndroidLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return NO_PROVIDER;
    }

    /**
     * The context argument matters only on the first call; later calls return the existing manager
     * unchanged.
     */
    public static LocationRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationRequestManager(context);
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    private void getLastKnownLocationWithFusedClient() {
        Log.i(TAG, "getLastKnownLocationWithFusedClient()");
        // Holding either the fine or the coarse permission is enough; the error is posted only
        // when both are denied.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Location permissions are denied");
            onLocationError();
            return;
        }
        Log.i(TAG, "Location permissions are granted");
        getLocationProviderClient()
                .getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null value means the fused client has no cached fix, which is reported
                        // as an error.
                        if (location != null) {
                            lastLocation = location;
                            Log.i(TAG, "received fallback location from Fused client " + location.toString());
                            // The formatted time is used only for the log line.
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy", Locale.getDefault());
                            Date date = new Date();
                            date.setTime(location.getTime());
                            Log.i(TAG, "fallback location time = " + sdf.format(date) + "accuracy = " + location.getAccuracy());
                            onLocationSuccess(location);
                        } else {
                            onLocationError();
                            Log.i(TAG, "failed to receive fallback location from Fused client");
                        }
                    }
                });
    }

    @SuppressLint("MissingPermission")
    private void getLastKnownLocationWithLocationManager() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationError();
            return;
        }
        // A null provider means getBestProvider found nothing enabled.
        String provider = getBestEnabledProvider();
        if (provider == null) {
            onLocationError();
            return;
        }
        // This reads the provider's cached fix without waiting; null means none exists, which ends
        // in an error.
        Location lastKnownLocation = getAndroidLocationManager().getLastKnownLocation(provider);
        if (lastKnownLocation != null) {
            lastLocation = lastKnownLocation;
            onLocationSuccess(lastKnownLocation);
            return;
        }
        onLocationError();
    }

    private FusedLocationProviderClient getLocationProviderClient() {
        if (locationProviderClient == null) {
            locationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
        }
        return locationProviderClient;
    }

    /**
     * Built lazily with a 5 second refresh interval. The maximum wait and priority come from the
     * LocationSettings defaults.
     */
    private LocationSettings getLocationSettings() {
        if (locationSettings == null) {
            locationSettings = new LocationSettings();
            locationSettings.setRefreshMillis(TimeUnit.SECONDS.toMillis(5));
        }
        return locationSettings;
    }

    @SuppressLint("MissingPermission")
    private void getUpdateWithLocationManager() {
        // With no provider, nothing is posted when an earlier fix exists; an error is posted only
        // if lastLocation is still null.
        if (getEnabledLocationProvider().equals(NO_PROVIDER)) {
            if (lastLocation == null) {
                onLocationError();
            }
            return;
        } else if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationError();
            return;
        }
        // The timeout is armed before the request, so a listener that never fires falls back to
        // the last known location after the maximum wait.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLastKnownLocationWithLocationManager();
            }
        }, getLocationSettings().getMaxWaitTime());
        getAndroidLocationManager()
                .requestSingleUpdate(getBestEnabledProvider(), new LocationManagerListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // The timeout is cancelled first, so the fallback cannot also run after
                        // this update is handled.
                        timeoutHandler.removeCallbacksAndMessages(null);
                        if (location == null) {
                            getLastKnownLocationWithLocationManager();
                        } else {
                            lastLocation = location;
                            onLocationSuccess(location);
                        }
                    }
                }, Looper.getMainLooper());
    }

    @SuppressLint("MissingPermission")
    private void getUpdatesWithFusedClient() {
        Log.i(TAG, "getUpdatesWithFusedClient()");
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Location permissions are denied");
            onLocationError();
            return;
        }
        Log.i(TAG, "Location permissions are granted");
        // Updates are requested on the main looper using the shared locationRequest.
        // locationCallback removes them after its first result, which turns the repeating request
        // into a single fix.
        getLocationProviderClient().requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper());
        // If no result arrives within the maximum wait, updates are removed and the fused client's
        // cached fix is tried instead.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "getUpdatesWithFusedClient() has timed out after " + getLocationSettings().getMaxWaitTime() + " milliseconds");
                Log.i(TAG, "removing location updates from provider client... ");
                getLocationProviderClient().removeLocationUpdates(locationCallback);
                getLastKnownLocationWithFusedClient();
            }
        }, getLocationSettings().getMaxWaitTime());
    }

    private boolean hasGooglePlayServices() {
        // Only SUCCESS counts; any other status, such as missing, disabled or needing an update,
        // sends the request down the LocationManager path.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
    }

    private void onLocationError() {
        // Clearing the timeout and the fused updates keeps a late callback from posting a second
        // outcome after this error.
        timeoutHandler.removeCallbacksAndMessages(null);
        getLocationProviderClient().removeLocationUpdates(locationCallback);
        LocationErrorMessage locationErrorMessage = new LocationErrorMessage();
        // isProviderEnabled becomes false only when neither GPS nor network is enabled; the
        // message text is never set here.
        if (NO_PROVIDER.equals(getEnabledLocationProvider())) {
            locationErrorMessage.setProviderEnabled(false);
        }
        EventBus.getDefault()
                .post(locationErrorMessage);
    }

    private void onLocationSuccess(Location location) {
        timeoutHandler.removeCallbacksAndMessages(null);
        getLocationProviderClient().removeLocationUpdates(locationCallback);
        // The coordinates are persisted before the repository is read back, so the posted message
        // carries this fix. getSingleUpdate calls the listener synchronously, which means the post
        // happens on the current thread.
        getDataRepository().updateLocation(location);
        getDataRepository()
                .getSingleUpdate(new LocationContract.DataRepositorySingleLocationMessageListener() {
                    @Override
                    public void onSuccess(final SingleLocationMessage message) {
                        EventBus.getDefault()
                                .post(message);
                    }
                });
    }

    public LocationManager getAndroidLocationManager() {
        if (androidLocationManager == null) {
            androidLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        return androidLocationManager;
    }

    public Context getContext() {
        return context.get();
    }

    public LocationDataRepository getDataRepository() {
        if (dataRepository == null) {
            dataRepository = new LocationDataRepository(getContext());
        }
        return dataRepository;
    }

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }

    public void registerListener(Object o) {
        try {
            EventBus.getDefault()
                    .register(o);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    public void requestLocation() {
        Log.i(TAG, "requesting location...");
        // The error is posted, but execution continues into the background request below.
        if (NO_PROVIDER.equals(getEnabledLocationProvider())) {
            onLocationError();
        }
        Log.i(TAG, "found location provider: " + getLocationProviderClient());
        Observable.just(this)
                .subscribeOn(locationThread)
                .map(new Function<LocationRequestManager, LocationRequestManager>() {
                    @Override
                    public LocationRequestManager apply(LocationRequestManager v) throws Exception {
                        // Attaches a Looper to this fresh worker thread before either location
                        // path runs.
                        Looper.prepare();
                        if (hasGooglePlayServices()) {
                            Log.i(TAG, "device has GooglePlayServices");
                            getUpdatesWithFusedClient();
                        } else {
                            Log.i(TAG, "device doesn't have GooglePlayServices");
                            getUpdateWithLocationManager();
                        }
                        return v;
                    }
                })
                .subscribe();
    }

    /**
     * The values are copied into the shared locationRequest, so they take effect on the next fused
     * request, not on one already running.
     */
    public void setLocationSettings(LocationSettings locationSettings) {
        this.locationSettings = locationSettings;
        locationRequest.setMaxWaitTime(locationSettings.getMaxWaitTime());
        locationRequest.setPriority(locationSettings.getPriority());
        locationRequest.setInterval(locationSettings.getRefreshMillis());
    }

    /**
     * Any exception from unregistering is printed and swallowed.
     */
    public void unregisterListener(Object o) {
        try {
            EventBus.getDefault()
                    .unregister(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op LocationListener, so anonymous subclasses only need to override onLocationChanged.
     */
    private abstract class LocationManagerListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {}

        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    }
}
