// Stand-in for AdWords conversion tracking (com.google.ads.conversiontracking), not served: reports
// are written to the log; no ad service is behind it.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
                                              boolean repeatable) {
        Log.d("GoogleConversionReporter", "conversion " + conversionId + "/" + label + " value " + value
                + (repeatable ? " (repeatable)" : ""));
    }
}
