/*
 * A Service whose onBind returns null, so clients cannot bind to it.
 */
package net.zenvevik.android.helpers.errors;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ErrorReportingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
