// Stand-in for Google Play services base (com.google.android.gms.common), which needs the Play services app.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/** A failure the user can resolve by starting the given intent (for example a settings screen). */
public class ResolvableApiException extends ApiException {
    private final Intent resolution;

    public ResolvableApiException(int statusCode, String message, Intent resolution) {
        super(statusCode, message);
        this.resolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Starts a plain intent, not the real PendingIntent.
        activity.startActivityForResult(resolution, requestCode);
    }
}
