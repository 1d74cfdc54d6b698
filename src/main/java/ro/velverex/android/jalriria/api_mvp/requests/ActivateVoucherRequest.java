/*
 * Carries a single voucher code, which Gson writes under the key "code", alongside the fields
 * BaseRequest contributes.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class ActivateVoucherRequest extends BaseRequest {

    @SerializedName("code")
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
