/*
 * Passes every broadcast it receives to both the AppsFlyer and the Google conversion-tracking
 * install receivers, so one registered receiver serves both libraries.
 */
package ro.velverex.android.jalriria.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.google.ads.conversiontracking.InstallReceiver;

/**
 *
 * Broadcast Receiver for Marketing Install
 */
public class MarketingInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent){
        new SingleInstallBroadcastReceiver().onReceive(context, intent);
        // Runs second, so an exception from the first receiver skips it.
        new InstallReceiver().onReceive(context, intent);
    }
}
