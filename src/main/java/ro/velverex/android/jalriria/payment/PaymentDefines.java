/*
 * String constants for the payment method type values and the payment states; the type values are
 * passed to PaymentMethod by the Card and Corporation constructors.
 */
package ro.velverex.android.jalriria.payment;

public class PaymentDefines {

    /*
    PAYMENT METHOD TYPES
     */
    public static final String TYPE_CORPORATE = "corporate";
    /**
     * Value set by Card's no-argument constructor.
     */
    public static final String TYPE_CARD = "card";
    public static final String TYPE_CASH = "cash";


    /*
    POSSIBLE PAYMENT STATES
     */
    public static final String PAYMENT_STATE_CURRENT = "local_will_pay_by";
    public static final String PAYMENT_STATE_NO_NEED_TO_PAY = "local_no_payment_needed";
    public static final String PAYMENT_STATE_COMPLETED = "completed";
    public static final String PAYMENT_STATE_FAILED = "failed";
    public static final String PAYMENT_STATE_PENDING = "pending";
    public static final String PAYMENT_STATE_REFUNDED = "refunded";
}
