package ro.velverex.android.jalriria.model_autogenerate;

import com.google.gson.annotations.SerializedName;

/**
 * Payment method of an order history entry, as the JSON value "method" names it.
 */
public enum PaymentMethod {
    /**
     * Gson matches the JSON strings below, not the constant names.
     */
    @SerializedName("cash")
    CASH,
    @SerializedName("card")
    CARD,
    @SerializedName("corporate")
    CORPORATE
}
