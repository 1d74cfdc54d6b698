/*
 * Carries one change notice: the source that raised it, an optional property name, and optional
 * old and new values. Receivers test it with the confirm methods before reading the values. Those
 * methods compare the source by reference and pass the name to StringUtils.
 */
package net.zenvevik.android.components;

import net.zenvevik.android.utils.StringUtils;

public class PropertyChange {

    /**
     * False only for the issuer-only constructor; it lets a change with no name reject named
     * queries.
     */
    private boolean hasPropertyName;

    private NotifyPropertyChange issuer;

    private String propertyName;
    private Object newValue, oldValue;

    public PropertyChange(NotifyPropertyChange issuer) {
        this.hasPropertyName = false;
        this.issuer = issuer;
    }

    public PropertyChange(NotifyPropertyChange issuer, String propertyName) {
        this.hasPropertyName = true;
        this.issuer = issuer;
        this.propertyName = propertyName;
    }

    public PropertyChange(NotifyPropertyChange issuer, String propertyName, Object newValue) {
        this.hasPropertyName = true;
        this.issuer = issuer;
        this.propertyName = propertyName;
        this.newValue = newValue;
    }

    public PropertyChange(NotifyPropertyChange issuer, String propertyName, Object oldValue, Object newValue) {
        this.hasPropertyName = true;
        this.issuer = issuer;
        this.propertyName = propertyName;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    /**
     * This is reference identity, not equals, so the same object instance must be passed.
     */
    public boolean confirmIssuer(Object issuer) {
        return (this.issuer == issuer);
    }

    public boolean confirmIssuerAndOfPropertyNames(Object issuer, String... propertyNames) {
        return confirmIssuer(issuer) && confirmOfPropertyNames(propertyNames);
    }

    public boolean confirmIssuerAndPropertyName(Object issuer, String propertyName) {
        return confirmIssuer(issuer) && confirmPropertyName(propertyName);
    }

    /**
     * Returns true on the first matching name; an empty argument list gives false.
     */
    public boolean confirmOfPropertyNames(String... propertyNames) {
        for (String propertyName : propertyNames)
            if (confirmPropertyName(propertyName))
                return true;

        return false;
    }

    public boolean confirmPropertyName(String propertyName) {
        // For a change built without a name, any non-null name fails here before the helper is
        // asked.
        if (!this.hasPropertyName && (propertyName != null))
            return false;
        return StringUtils.stringsNullOrEqual(this.propertyName, propertyName);
    }

    public Object getNewValue() {
        return newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }
}
