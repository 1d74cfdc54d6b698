/*
 * Selects a default payment method and can name the card, corporation or voucher it refers to,
 * plus a tip. Every setter returns this, so a caller can fill only the ids that apply in one
 * chain.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class SetDefaultPaymentMethodRequest extends BaseRequest {

    /**
     * Stored as a plain string; this class does not check that it matches the id fields set
     * alongside it.
     */
    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("card_id")
    private String cardId;

    @SerializedName("corporation_id")
    private String corporationId;

    @SerializedName("voucher_id")
    private String voucherId;

    /**
     * Boxed Integer, so no tip value exists until setSelectedTip is called, unlike a primitive,
     * which would default to 0.
     */
    @SerializedName("selected_tip")
    private Integer selectedTip;

    public SetDefaultPaymentMethodRequest(){
        super();
    }

    public SetDefaultPaymentMethodRequest setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public SetDefaultPaymentMethodRequest setCorporationId(String corporationId) {
        this.corporationId = corporationId;
        return this;
    }

    public SetDefaultPaymentMethodRequest setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    public SetDefaultPaymentMethodRequest setSelectedTip(Integer selectedTip) {
        this.selectedTip = selectedTip;
        return this;
    }

    public SetDefaultPaymentMethodRequest setVoucherId(String voucherId) {
        this.voucherId = voucherId;
        return this;
    }
}
