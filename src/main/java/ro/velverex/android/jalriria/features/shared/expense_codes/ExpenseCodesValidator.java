/*
 * Decides whether the expense-code screen applies. It first resets payment details to their
 * defaults, then answers true only when the default payment method is a Corporation that allows
 * expense codes.
 */
package ro.velverex.android.jalriria.features.shared.expense_codes;

import ro.velverex.android.jalriria.payment.Corporation;
import ro.velverex.android.jalriria.payment.PaymentDetails;
import ro.velverex.android.jalriria.payment.PaymentMethod;

public class ExpenseCodesValidator {

    public static boolean shouldOpenExpenseCodes(){
        PaymentDetails.getInstance().setDefaultPaymentDetails();
        PaymentMethod selectedPayment = PaymentDetails.getInstance().getDefaultPaymentObject();


        if(!(selectedPayment instanceof Corporation) ){
            return false;
        }

        return ((Corporation) selectedPayment).isAllowedExpenseCodes();
    }
}
