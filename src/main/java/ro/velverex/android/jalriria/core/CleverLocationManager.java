/*
 * Chooses one way to get the device position and then hands positions to callers.
 * checkLocationSettings picks one of three methods: the fused provider from Google Play services,
 * the platform LocationManager, or saved and default coordinates. It records the choice in
 * availableLocationMethod and reports it through LocationAvailabilityListener, while
 * onActivityResult finishes the flows that leave for a dialog or settings screen. getLocation,
 * getLastKnownLocation, startLocationUpdates and stopLocationUpdates all branch on that recorded
 * choice, so the check should run first. Fixes from live updates and from the fused last location
 * are written to the "settings" preferences, so later fallbacks can reuse them.
 */
package ro.velverex.android.jalriria.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

import ro.velverex.android.jalriria.R;

/**
 * Kept as one static instance bound to a single activity. That activity supplies the dialogs, the
 * preferences and the activity results this class depends on.
 */
public class CleverLocationManager {

    /**
     * These are the values of availableLocationMethod. An int field starts at 0, so calls made
     * before any check act as if LOCATION_GOOGLE had been chosen.
     */
    private static final int LOCATION_GOOGLE = 0;
    private static final int LOCATION_ANDROID = 1;
    private static final int LOCATION_LAST_KNOWN = 2;

    /**
     * getEnabledLocationProvider returns this when neither GPS nor network is enabled, and callers
     * compare against it with equals.
     */
    private static final String NO_PROVIDER = "no_provider";

    /**
     * The host activity must pass its results for these request codes to onActivityResult, or the
     * flows they start never finish.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    private static final int REQUEST_UPDATE_GOOGLE_PLAY_SERVICES = 101;
    private static final int REQUEST_GO_TO_LOCATION_SETTINGS = 102;

    private static CleverLocationManager instance = null;
    /**
     * Weak, so the static instance does not by itself keep the activity reachable.
     */
    private final WeakReference<FragmentActivity> mActivityContextRef;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    /**
     * Both the fused callback and the platform listener call this without a null check. It must be
     * set before updates start; getLocation sets it.
     */
    private LocationListener locationListener;
    private LocationManager mAndroidLocationManager;
    private android.location.LocationListener mAndroidLocationListener;

    /**
     * Replaced on each checkLocationSettings call and used later from dialogs, task callbacks and
     * onActivityResult.
     */
    private LocationAvailabilityListener availabilityListener;
    private int availableLocationMethod;
    /**
     * Belongs to the latest getLocation call; stopLocationTimer cancels only this one.
     */
    private CountDownTimer timer;

    /**
     * Creates both location backends up front, so either one can be used once
     * availableLocationMethod is decided.
     */
    private CleverLocationManager(FragmentActivity context) {
        mActivityContextRef = new WeakReference<>(context);
        mAndroidLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the newest fix in the batch is saved and forwarded.
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    saveLastKnownLocation(location);
                    locationListener.onLocationChanged(location);
                }
            }
        };
        mAndroidLocationListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    saveLastKnownLocation(location);
                    locationListener.onLocationChanged(location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // checkLocationSettings reuses this request to ask whether the device settings can satisfy
        // it.
        createLocationRequest();

    }

    /**
     * With interval and fastest interval both 0, updates arrive as fast as the provider produces
     * them.
     */
    private void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(0);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setFastestInterval(0);
    }

    /**
     * Returns the newer of the GPS and network last-known fixes, or whichever one is non-null, or
     * null when both are missing. Example: GPS time 1000 and network time 2000 gives the network
     * fix. Equal times also give network, because the test is strictly greater.
     */
    private Location getAndroidLastKnownLocation() {
        Location gpsLocation = mAndroidLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location networkLocation = mAndroidLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (gpsLocation != null && (networkLocation == null || gpsLocation.getTime() > networkLocation.getTime())) {
            return gpsLocation;
        }

        return networkLocation;
    }

    /**
     * Prefers GPS when both are enabled. The result serves as a yes/no check and also as the
     * provider name passed to requestLocationUpdates.
     */
    private String getEnabledLocationProvider() {
        if (mAndroidLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return LocationManager.GPS_PROVIDER;
        else if (mAndroidLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            return LocationManager.NETWORK_PROVIDER;
        else
            return NO_PROVIDER;
    }

    /**
     * A call with a different activity replaces the instance, and so does a call after the old
     * activity was collected (get() returns null, so equals is false). The replacement drops the
     * old listener, timer and chosen method.
     */
    public static CleverLocationManager getInstance(FragmentActivity context) {

        if (instance == null) {
            instance = new CleverLocationManager(context);
        } else {
            FragmentActivity activity = instance.mActivityContextRef.get();
            if (!context.equals(activity)) {
                instance = null;
                instance = new CleverLocationManager(context);
            }
        }

        return instance;

    }


    /**
     * Not cancelable, so one of the two buttons must be pressed. The settings button returns
     * through REQUEST_GO_TO_LOCATION_SETTINGS.
     */
    private Dialog getNoLocationAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivityContextRef.get());
        builder.setMessage(mActivityContextRef.get().getString(R.string.location_services_not_enabled));
        builder.setPositiveButton(mActivityContextRef.get().getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mActivityContextRef.get().startActivityForResult(settingsIntent, REQUEST_GO_TO_LOCATION_SETTINGS);
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton(mActivityContextRef.get().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // From now on getLastKnownLocation answers only with saved or default coordinates.
                availableLocationMethod = LOCATION_LAST_KNOWN;
                availabilityListener.canGetCurrentLocation(false);
            }
        });
        return builder.create();
    }

    /**
     * A stored position is used only when both stored values are strictly greater than zero.
     * Missing keys read as 0F, so they also lead to the fixed default coordinates.
     */
    private Location getSavedOrDefaultLocation() {
        SharedPreferences prefs = mActivityContextRef.get().getSharedPreferences("settings", Context.MODE_PRIVATE);
        Float locationLat = prefs.getFloat("lastLocationLat", 0F);
        Float locationLng = prefs.getFloat("lastLocationLng", 0F);

        if (locationLat > 0 && locationLng > 0) {
            Location savedLocation = new Location("preferences_lastknown");
            savedLocation.setLatitude(locationLat);
            savedLocation.setLongitude(locationLng);
            return savedLocation;
        }

        Location CrappyLocation = new Location("default_location");
        CrappyLocation.setLatitude(44.426426);
        CrappyLocation.setLongitude(26.105281);

        return CrappyLocation;
    }

    /**
     * Returns true only for SUCCESS. Otherwise it has already started a fallback path itself, and
     * the caller must simply stop.
     */
    private boolean hasGooglePlayServices() {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivityContextRef.get());
        if (status != ConnectionResult.SUCCESS) {
            // Returning false leaves the outcome to the error dialog, or to the same fallback when
            // the error has no dialog. Cancelling it falls back to Android providers or the
            // no-location dialog, and otherwise the result arrives through onActivityResult with
            // REQUEST_UPDATE_GOOGLE_PLAY_SERVICES.
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(mActivityContextRef.get(), status, REQUEST_UPDATE_GOOGLE_PLAY_SERVICES);
            if (dialog == null) {
                useAndroidLocationOrAskForSettings();
                return false;
            }
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    useAndroidLocationOrAskForSettings();
                }
            });
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * If any platform provider is enabled, this selects LOCATION_ANDROID and reports true.
     * Otherwise the no-location dialog's buttons complete the decision.
     */
    private void useAndroidLocationOrAskForSettings() {
        if (getEnabledLocationProvider().equals(NO_PROVIDER)) {
            getNoLocationAlertDialog().show();
        } else {
            availableLocationMethod = LOCATION_ANDROID;
            availabilityListener.canGetCurrentLocation(true);
        }
    }

    /**
     * Coordinates are narrowed to float before storing; getSavedOrDefaultLocation reads them back.
     */
    private void saveLastKnownLocation(Location currentLocation) {
        SharedPreferences prefs = mActivityContextRef.get().getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("lastLocationLat", (float) currentLocation.getLatitude());
        editor.putFloat("lastLocationLng", (float) currentLocation.getLongitude());
        editor.apply();
    }

    /**
     * The listener is stored first so every branch can report to it, including branches that
     * finish later in onActivityResult. The settings check is asynchronous, and its task listeners
     * are registered with the activity, so Play services removes them when the activity stops.
     */
    public void checkLocationSettings(LocationAvailabilityListener listener) {
        availabilityListener = listener;

        if (!hasGooglePlayServices()) {
            return;
        }

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        SettingsClient mSettingsClient = LocationServices.getSettingsClient(mActivityContextRef.get());

        Task<LocationSettingsResponse> task = mSettingsClient.checkLocationSettings(builder.build());

        task.addOnSuccessListener(mActivityContextRef.get(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // The device settings already satisfy the high-accuracy request.
                availableLocationMethod = LOCATION_GOOGLE;
                availabilityListener.canGetCurrentLocation(true);
            }
        });
        task.addOnFailureListener(mActivityContextRef.get(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failures that are not ApiException are not logged. Every failure that cannot be
                // resolved falls back to the Android providers or the no-location dialog.
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException rae = (ResolvableApiException) e;
                        // Shows the system dialog for changing settings. Its outcome returns to
                        // onActivityResult as REQUEST_CHECK_SETTINGS.
                        rae.startResolutionForResult(mActivityContextRef.get(), REQUEST_CHECK_SETTINGS);

                    } catch (IntentSender.SendIntentException sie) {
                        Crashlytics.logException(sie);
                        useAndroidLocationOrAskForSettings();
                    }
                } else {
                    if (e instanceof ApiException) Crashlytics.logException(e);
                    useAndroidLocationOrAskForSettings();
                }
            }
        });
    }

    /**
     * Answers once through listener, falling back in order: fused last location, then the platform
     * last-known fix, then saved or default coordinates. Because getSavedOrDefaultLocation always
     * builds a location, the listener gets a non-null value. With LOCATION_LAST_KNOWN the platform
     * fix is skipped.
     */
    public void getLastKnownLocation(final SingleLocationListener listener) {
        if (availableLocationMethod == LOCATION_GOOGLE) {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(mActivityContextRef.get(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        //location found OK -> saving it locally
                        saveLastKnownLocation(location);
                    } else {
                        //location not found with Google Play Location services -> try to get Android Last Known location
                        location = getAndroidLastKnownLocation();
                        if (location == null) {
                            //location not found with Android Location services -> getting a SAVED or DEFAULT location
                            listener.locationReceived(getSavedOrDefaultLocation());
                            return;
                        }
                    }

                    listener.locationReceived(location);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // A failed fused request falls back the same way as an empty one, but nothing
                    // is saved.
                    Location location = getAndroidLastKnownLocation();
                    if (location != null) {
                        listener.locationReceived(location);
                    } else {
                        listener.locationReceived(getSavedOrDefaultLocation());
                    }
                }
            });
        } else {
            Location androidLastKnownLocation = null;
            if (availableLocationMethod == LOCATION_ANDROID) {
                androidLastKnownLocation = getAndroidLastKnownLocation();
            }

            if (androidLastKnownLocation == null)
                androidLastKnownLocation = getSavedOrDefaultLocation();

            listener.locationReceived(androidLastKnownLocation);
        }
    }

    /**
     * Starts live updates and a 5000 ms timer; whichever finishes first answers listener and stops
     * updates. Example: with no fix after 5 s, onFinish answers through getLastKnownLocation
     * instead. Each call replaces locationListener and timer.
     */
    public void getLocation(final SingleLocationListener listener) {

        // The interval equals the total time and onTick is empty, so only onFinish matters.
        timer = new CountDownTimer(5000, 5000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                getLastKnownLocation(new SingleLocationListener() {
                    @Override
                    public void locationReceived(Location location) {
                        // Updates are stopped here too, because no live fix arrived to stop them.
                        stopLocationUpdates();
                        listener.locationReceived(location);
                    }
                });
            }
        };

        setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                stopLocationUpdates();
                // Cancelling the timer keeps onFinish from sending a second answer.
                timer.cancel();
                listener.locationReceived(location);
            }
        });

        // With LOCATION_LAST_KNOWN, or LOCATION_ANDROID with no provider enabled, nothing starts
        // and only the timer produces the answer.
        startLocationUpdates();
        timer.start();
    }

    /**
     * Other request codes are ignored. Each branch sets the method before notifying
     * availabilityListener, which is null-checked because no check may have run yet.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Set whatever resultCode is, so a declined settings dialog also selects the fused
                // provider.
                availableLocationMethod = LOCATION_GOOGLE;
                if (availabilityListener != null) availabilityListener.canGetCurrentLocation(true);
                break;
            case REQUEST_UPDATE_GOOGLE_PLAY_SERVICES:
                if (resultCode == Activity.RESULT_OK) {
                    // On success the location settings are checked again, and the outcome reaches
                    // availabilityListener from there.
                    availableLocationMethod = LOCATION_GOOGLE;
                    if (availabilityListener != null) checkLocationSettings(availabilityListener);
                } else {
                    // Same outcome as useAndroidLocationOrAskForSettings, but with a null check on
                    // the listener.
                    if (getEnabledLocationProvider().equals(NO_PROVIDER)) {
                        getNoLocationAlertDialog().show();
                    } else {
                        availableLocationMethod = LOCATION_ANDROID;
                        if (availabilityListener != null)
                            availabilityListener.canGetCurrentLocation(true);
                    }
                }
                break;
            case REQUEST_GO_TO_LOCATION_SETTINGS:
                // Providers are read again after the user returns from the settings screen. If
                // none is enabled, only saved or default coordinates remain.
                if (getEnabledLocationProvider().equals(NO_PROVIDER)) {
                    availableLocationMethod = LOCATION_LAST_KNOWN;
                    if (availabilityListener != null)
                        availabilityListener.canGetCurrentLocation(false);
                } else {
                    availableLocationMethod = LOCATION_ANDROID;
                    if (availabilityListener != null) availabilityListener.canGetCurrentLocation(true);
                }
                break;
        }
    }

    /**
     * Anyone calling startLocationUpdates directly must set this first. getLocation overwrites it.
     */
    public void setLocationListener(final LocationListener listener) {
        locationListener = listener;
    }

    /**
     * Reads availableLocationMethod at call time. The fused request gets a null Looper, so
     * callbacks run on the calling thread's looper. Platform updates use minimum time 0 and
     * minimum distance 0.
     */
    public void startLocationUpdates() {
        if (availableLocationMethod == LOCATION_GOOGLE) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
        } else if (availableLocationMethod == LOCATION_ANDROID && !getEnabledLocationProvider().equals(NO_PROVIDER)) {
            mAndroidLocationManager.requestLocationUpdates(getEnabledLocationProvider(), 0, 0, mAndroidLocationListener);
        }
    }

    /**
     * Cancels only the latest getLocation timer. Live updates keep running until
     * stopLocationUpdates is called.
     */
    public void stopLocationTimer() {
        if (timer != null) timer.cancel();
    }

    /**
     * Chooses the backend from the current availableLocationMethod, so it should run while that
     * value matches the one used at start. For LOCATION_LAST_KNOWN the platform listener is
     * removed even if it was never registered.
     */
    public void stopLocationUpdates() {
        if (availableLocationMethod == LOCATION_GOOGLE) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        } else {
            mAndroidLocationManager.removeUpdates(mAndroidLocationListener);
        }
    }

    /**
     * Receives the answer of getLocation or getLastKnownLocation.
     */
    public interface SingleLocationListener {
        void locationReceived(Location location);
    }

    /**
     * true means live fixes can be requested, fused or platform. false means only saved or default
     * coordinates remain.
     */
    public interface LocationAvailabilityListener {
        void canGetCurrentLocation(boolean status);
    }
}
