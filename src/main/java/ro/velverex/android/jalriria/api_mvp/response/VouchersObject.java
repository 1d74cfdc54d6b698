/*
 * Wraps the inner "vouchers" list, so inside the payment section the JSON nests as
 * vouchers.vouchers.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ro.velverex.android.jalriria.models.Voucher;

public class VouchersObject {

    @SerializedName("vouchers")
    private List<Voucher> vouchers;

    public List<Voucher> getVouchers() {
        return vouchers;
    }
}
