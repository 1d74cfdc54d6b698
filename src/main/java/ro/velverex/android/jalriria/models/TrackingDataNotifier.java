/*
 * Shared holder for live tracking data (driver, tracking url, chat messages and adverts) with
 * property-change listeners. init must run before getInstance, which returns null until then. Only
 * the first init call creates the instance; later contexts are ignored. Listeners learn of changes
 * only through notify.
 */
package ro.velverex.android.jalriria.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.PropertyChangedHelper;
import net.zenvevik.android.widget.lists.ObservableList;

public class TrackingDataNotifier implements NotifyPropertyChange {

    private static TrackingDataNotifier _instance;

    private Context applicationContext;
    private PropertyChangedHelper propertyChangedHelper = new PropertyChangedHelper(this);
    public Driver driver;
    public String trackingUrl;
    /**
     * Starts as an empty observable list built from a zero-length array.
     */
    public ObservableList<ChatMessage> chatMessages = new ObservableList<>(new ChatMessage[0]);
    public List<Advert> advertList = new ArrayList<>();

    protected TrackingDataNotifier(Context context) {
        applicationContext = context;
    }

    public static TrackingDataNotifier getInstance() {
        return _instance;
    }

    public static void init(Context applicationContext) {
        if (_instance == null) {
            _instance = new TrackingDataNotifier(applicationContext);
        }
    }

    @Override
    public void addListener(PropertyChangeListener propertyChangeListener) {
        propertyChangedHelper.addListener(propertyChangeListener);
    }

    public void notify(String propertyName) {
        propertyChangedHelper.firePropertyChanged(propertyName);
    }

    @Override
    public void removeListener(PropertyChangeListener propertyChangeListener) {
        propertyChangedHelper.removeListener(propertyChangeListener);
    }
}
