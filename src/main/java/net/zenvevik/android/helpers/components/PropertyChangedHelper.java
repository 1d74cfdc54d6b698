/*
 * Holds weak references to PropertyChangeListener objects for one NotifyPropertyChange issuer.
 * Each fire wraps the property name and the old and new values in a PropertyChange and passes it
 * to every listener still alive. Because the references are weak, listeners do not keep themselves
 * alive through this helper, and a collected listener simply stops receiving changes.
 */
package net.zenvevik.android.helpers.components;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;

public class PropertyChangedHelper {
    private List<WeakReference<PropertyChangeListener>> propertyChangeListeners = new ArrayList<WeakReference<PropertyChangeListener>>();
    private NotifyPropertyChange issuer;

    public PropertyChangedHelper(NotifyPropertyChange issuer) {
        this.issuer = issuer;
    }

    private void cleanListeners(PropertyChangeListener remove) {
        List<WeakReference<PropertyChangeListener>> tempListeners = propertyChangeListeners;
        propertyChangeListeners = new ArrayList<WeakReference<PropertyChangeListener>>();

        for (WeakReference<PropertyChangeListener> ref1 : tempListeners) {
            PropertyChangeListener listener = ref1.get();
            if (listener != remove) {
                propertyChangeListeners.add(ref1);
            }
        }
    }

    public void addListener(PropertyChangeListener listener) {
        // Skips a listener that is already held, comparing by identity, so each listener gets one
        // notification per change. A cleared reference yields null and matches only a null
        // argument.
        for (WeakReference<PropertyChangeListener> ref1 : propertyChangeListeners) {
            PropertyChangeListener listener1 = ref1.get();
            if (listener1 == listener) return;
        }

        propertyChangeListeners.add(new WeakReference<PropertyChangeListener>(listener));
    }

    public void firePropertyChanged() {
        firePropertyChanged(null, null, null);
    }

    public void firePropertyChanged(String propertyName) {
        firePropertyChanged(propertyName, null, null);
    }

    public <T> void firePropertyChanged(String propertyName, T oldValue, T newValue) {
        // Pruning runs first to drop cleared references. The loop walks a copy, so it stays valid
        // if a listener calls addListener during its callback, because that call appends to the
        // live list.
        cleanListeners(null);
        List<WeakReference<PropertyChangeListener>> listeners = new ArrayList<WeakReference<PropertyChangeListener>>();
        listeners.addAll(propertyChangeListeners);

        for (WeakReference<PropertyChangeListener> ref : listeners) {
            final PropertyChangeListener listener = ref.get();
            if (listener != null) {
                // A new PropertyChange is built for each listener. The no-argument and
                // one-argument overloads pass null for whichever of the name and values they omit.
                listener.propertyChanged(new PropertyChange(issuer, propertyName, oldValue, newValue));
            }
        }
    }

    public void removeListener(PropertyChangeListener listener) {
        cleanListeners(listener);
    }
}
