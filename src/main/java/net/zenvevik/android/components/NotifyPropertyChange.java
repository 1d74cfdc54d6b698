/*
 * Declares how a property-change source adds and removes its PropertyChangeListener objects.
 */
package net.zenvevik.android.components;

public interface NotifyPropertyChange {
    void addListener(PropertyChangeListener listener);
    void removeListener(PropertyChangeListener listener);
}
