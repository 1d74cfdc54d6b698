/*
 * Holds a shared analytics key string for successful phone validation.
 */
package ro.velverex.android.jalriria.features.shared.analytics;

public class SharedAnalyticsKeys {
    public static String PHONE_VALIDATION_OK = "phone_validation_ok";

}
