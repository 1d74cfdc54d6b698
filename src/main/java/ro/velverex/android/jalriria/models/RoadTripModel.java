/*
 * Process-wide state for the current taxi trip: driver, pickup and taxi positions, progress
 * counters, adverts and the trip stage. Fields are public and written directly. Listeners hear
 * about a change only when a caller passes the property name to notify.
 */
package ro.velverex.android.jalriria.models;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;

public class RoadTripModel implements NotifyPropertyChange {

    public enum Type {WAITING_FOR_TAXI, TAXI_TRIP_STARTED, WAITING_FOR_PAYMENT}

    private static RoadTripModel _instance;

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static RoadTripModel getInstance() {
        if (_instance == null) {
            _instance = new RoadTripModel();
        }
        return _instance;
    }

    private PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);

    public int etaArrival;
    public Driver driver;
    public double pickupLat;
    public double pickupLng;

    public double taxiLat;
    public double taxiLng;

    public int lastPoiIndex = 0;

    public int distanceTraveled = 0;

    public int pickedUpSince = 0;

    public boolean driverArrived = false,
            driverHasDevice = true;

    public boolean destinationSaved = false;

    public List<Advert> advertList = new ArrayList<>();

    public Type type = Type.WAITING_FOR_TAXI;

    private RoadTripModel() {

    }

    @Override
    public void addListener(PropertyChangeListener propertyChangeListener) {
        propertyChangedHelper.addListener(propertyChangeListener);
    }

    public void notify(String property) {
        propertyChangedHelper.firePropertyChanged(property);
    }

    @Override
    public void removeListener(PropertyChangeListener propertyChangeListener) {
        propertyChangedHelper.removeListener(propertyChangeListener);
    }

    /**
     * Returns the driver, positions, counters and stage to their start values. driverArrived,
     * driverHasDevice, destinationSaved, advertList and the registered listeners are kept, and no
     * listener is notified.
     */
    public void reset() {
        lastPoiIndex = 0;
        distanceTraveled = 0;

        driver = null;

        etaArrival = 0;
        taxiLat = 0;
        taxiLng = 0;

        pickupLat = 0;
        pickupLng = 0;

        pickedUpSince = 0;

        type = Type.WAITING_FOR_TAXI;
    }
}
