/*
 * Receives a PropertyChange describing which source and property changed.
 */
package net.zenvevik.android.components;

public interface PropertyChangeListener
{
	void propertyChanged(PropertyChange event);
}
