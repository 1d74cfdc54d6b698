/*
 * Gson model for the payment methods section: saved cards, corporations, a default method name, a
 * default tip value and a nested voucher section. The has-methods give null-safe checks so callers
 * can test before reading the lists.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ro.velverex.android.jalriria.payment.Card;
import ro.velverex.android.jalriria.payment.Corporation;

public class PaymentMethodsObject {

    @SerializedName("accountcards")
    private ArrayList<Card> cards;

    @SerializedName("corporations")
    private ArrayList<Corporation> corporations;

    @SerializedName("default_payment_method")
    private String defaultPaymentMethod;

    @SerializedName("default_selected_tip")
    private int defaultSelectedTip;

    @SerializedName("vouchers")
    private VouchersObject vouchersObject;

    public ArrayList<Card> getCards() {
        return cards;
    }

    public ArrayList<Corporation> getCorporations() {
        return corporations;
    }

    public String getDefaultPaymentMethod() {
        return defaultPaymentMethod;
    }

    public int getDefaultSelectedTip() {
        return defaultSelectedTip;
    }

    public VouchersObject getVouchersObject() {
        return vouchersObject;
    }

    /**
     * False both when "accountcards" is missing (null) and when it is an empty array;
     * hasCorporations works the same way.
     */
    public boolean hasCards() {
        return cards != null && cards.size() > 0;
    }

    public boolean hasCorporations() {
        return corporations != null && corporations.size() > 0;
    }

    /**
     * Only checks presence, so an empty voucher list still returns true.
     */
    public boolean hasVouchers() {
        return vouchersObject != null;
    }

}
