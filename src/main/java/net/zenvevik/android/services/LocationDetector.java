/*
 * Keeps the device's latest coarse location in one process-wide instance and reports each change
 * to registered listeners as property LOCATION_PROPERTY. init creates the instance once and starts
 * updates, and getInstance returns null until init has run. A provider status, enable or disable
 * callback restarts listening, which first resets the location to null. Listeners therefore see a
 * null value before the next fix arrives.
 */
package net.zenvevik.android.services;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;

public class LocationDetector implements LocationListener, NotifyPropertyChange {

    public final static String LOCATION_PROVIDER_PROPERTY = "locationprovider";
    public final static String LOCATION_PROPERTY = "location";

    private Location location;
    private String locationProvider;

    private Context context;
    /**
     * Fires events with the old and new values. Listeners added through addListener receive every
     * setLocation call, including the null reset.
     */
    private PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);

    private static LocationDetector _instance;
    public static LocationDetector getInstance() {
        return _instance;
    }

    /**
     * Later calls are ignored, so the Context from the first call is the one held for as long as
     * the instance lives.
     */
    public static void init(Context context) {
        if(_instance == null) {
            _instance = new LocationDetector(context);
        }
    }

    private LocationDetector(Context context) {
        this.context = context;
        startListeningForLocation();
    }

    private void setLocation(Location location) {
        Location oldValue = this.location;
        this.location = location;
        propertyChangedHelper.firePropertyChanged(LOCATION_PROPERTY, oldValue, this.location);
    }

    private void startListeningForLocation() {
        // Clears any previous fix so listeners never keep a location from a provider that has just
        // changed state.
        setLocation(null);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // Picks the best enabled provider for coarse accuracy. If none is enabled this is null, no
        // updates are requested, and areProvidersAvailable reports false.
        locationProvider = manager.getBestProvider(criteria, true);
        if (locationProvider != null) {
            // Requests updates no more often than every 60000 ms (one minute), and only after a
            // move of at least 5 metres.
            manager.requestLocationUpdates(locationProvider, 60000, 5, this);
        }
    }

    public boolean areProvidersAvailable() {
        return locationProvider != null;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Every status change re-runs provider selection, so the provider in use can switch while the
     * app runs.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        startListeningForLocation();
    }

    @Override
    public void onProviderEnabled(String provider) {
        startListeningForLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {
        startListeningForLocation();
    }

    @Override
    public void onLocationChanged(Location location) {
        setLocation(location);
    }

    @Override
    public void addListener(PropertyChangeListener listener) {
        this.propertyChangedHelper.addListener(listener);
    }

    @Override
    public void removeListener(PropertyChangeListener listener) {
        this.propertyChangedHelper.removeListener(listener);
    }

}
