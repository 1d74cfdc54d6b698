/*
 * Logs analytics events through Firebase Analytics and fetches the instance from the application
 * context on every call. addEvent logs a bare event name with no parameters. addOrderRequestEvent
 * builds an order_requested event carrying the payment method, the fleet type and two feature
 * flags.
 */
package ro.velverex.android.jalriria.features.shared.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.annotation.Nonnull;

import ro.velverex.android.jalriria.DebugApplication;

public class AnalyticsWithFirebase {

    public static void addEvent(@Nonnull String event) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(DebugApplication.getAppContext());
        mFirebaseAnalytics.logEvent(event, null);
    }

    public static void addOrderRequestEvent(@Nonnull String paymentMethod, String fleetType, boolean isDestinationFirstEnabled, boolean isVoucherEnabled) {
        // A null fleet type drops the whole event instead of logging it without that parameter.
        if (fleetType == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("payment_method", paymentMethod);
        args.putString("fleet_type", fleetType);
        args.putBoolean("destination_enabled", isDestinationFirstEnabled);
        args.putBoolean("voucher_enabled", isVoucherEnabled);
        args.putString("experiment", "destination_first");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(DebugApplication.getAppContext());
        analytics.logEvent("order_requested", args);
    }
}
