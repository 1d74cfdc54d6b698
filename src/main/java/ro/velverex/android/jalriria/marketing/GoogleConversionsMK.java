/*
 * Holds the ID and label that identify the app's Google conversion tracking.
 */
package ro.velverex.android.jalriria.marketing;

public class GoogleConversionsMK {
    public static final String GOOGLE_CONVERSIONS_ID = "YOUR_GOOGLE_CONVERSIONS_ID";
    public static final String GOOGLE_CONVERSIONS_LABEL = "YOUR_GOOGLE_CONVERSIONS_LABEL";
}
