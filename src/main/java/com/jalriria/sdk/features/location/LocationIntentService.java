/*
 * Background service that asks the shared LocationRequestManager for a location fix for each
 * intent it handles. The fix or the error reaches callers through EventBus, not through this
 * service.
 */
package com.jalriria.sdk.features.location;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class LocationIntentService extends IntentService {
    private LocationRequestManager locationRequestManager;

    public LocationIntentService() {
        this("LocationIntentService");
    }

    public LocationIntentService(String name) {
        super(name);
        // If a manager already exists it is reused; only otherwise is a new one created with this
        // service as its context.
        locationRequestManager = LocationRequestManager.getInstance(this);
    }

    public static void start() {

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Returns once the request is handed to a worker thread; the outcome arrives later as an
        // EventBus event.
        locationRequestManager.requestLocation();
    }
}
