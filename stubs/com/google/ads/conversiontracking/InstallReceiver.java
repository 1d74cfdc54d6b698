// Stand-in for AdWords conversion tracking (com.google.ads.conversiontracking), not served: the
// install referrer broadcast is written to the log.
package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("GoogleConversionReporter", "install referrer " + intent.getStringExtra("referrer"));
    }
}
