/*
 * Holds the three values that control a location request: refresh interval, request priority and
 * maximum wait before falling back to a cached fix. Defaults are 2000 ms, high-accuracy priority
 * and 5000 ms. build() and the Bundle constructor convert to and from a Bundle under fixed keys,
 * which is how the values travel in a start intent. Setters return this so calls can be chained.
 */
package com.jalriria.sdk.features.location;

import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;

public class LocationSettings {

    private static final String ARG_MAX_WAIT_TIME = "max_wait_time";
    private static final String ARG_PRIORITY = "priority";
    private static final String ARG_REFRESH_MILLIS = "refresh_millis";

    private long refreshMillis;
    private int priority;
    private long maxWaitTime;

    public LocationSettings() {
        this.refreshMillis = DefaultValues.REFRESH_MILLIS;
        this.priority = DefaultValues.PRIORITY;
        this.maxWaitTime = DefaultValues.MAX_WAIT_TIME;
    }

    public LocationSettings(Bundle settingsBundle) {
        // Bundle getters return 0 for absent keys, so a bundle missing a key yields 0, not the
        // default; a zero max wait makes the timeout fire almost at once.
        this.refreshMillis = settingsBundle.getLong(ARG_REFRESH_MILLIS);
        this.priority = settingsBundle.getInt(ARG_PRIORITY);
        this.maxWaitTime = settingsBundle.getLong(ARG_MAX_WAIT_TIME);
    }

    public Bundle build() {
        final Bundle bundle = new Bundle();
        bundle.putLong(ARG_REFRESH_MILLIS, this.refreshMillis);
        bundle.putInt(ARG_PRIORITY, this.priority);
        bundle.putLong(ARG_MAX_WAIT_TIME, this.maxWaitTime);
        return bundle;
    }

    public long getMaxWaitTime() {
        return this.maxWaitTime;
    }

    public int getPriority() {
        return this.priority;
    }

    public long getRefreshMillis() {
        return this.refreshMillis;
    }

    public LocationSettings setMaxWaitTime(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
        return this;
    }

    public LocationSettings setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationSettings setRefreshMillis(long refreshMillis) {
        this.refreshMillis = refreshMillis;
        return this;
    }

    private static class DefaultValues {
        public static final long MAX_WAIT_TIME = 5000;
        public static final int PRIORITY = LocationRequest.PRIORITY_HIGH_ACCURACY;
        public static final long REFRESH_MILLIS = 2000;
    }
}
