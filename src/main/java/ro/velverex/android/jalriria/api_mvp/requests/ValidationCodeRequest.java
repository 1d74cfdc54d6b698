/*
 * Carries a phone prefix, a local number and a full number, plus a code and a company id, for a
 * validation step, along with a terms-accepted flag. Every setter returns this so calls can be
 * chained.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class ValidationCodeRequest extends BaseRequest {

    @Expose
    @SerializedName("prefix")
    private String prefix;

    @Expose
    @SerializedName("local_tel")
    private String localNumber;

    /**
     * Sent under the key tel, while localNumber goes under local_tel.
     */
    @Expose
    @SerializedName("tel")
    private String cleanNumber;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("cid")
    private String companyId;

    @SerializedName("tnc_accepted")
    private int tncAccepted = 1;

    public ValidationCodeRequest setCleanNumber(String cleanNumber) {
        this.cleanNumber = cleanNumber;
        return this;
    }

    public ValidationCodeRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public ValidationCodeRequest setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public ValidationCodeRequest setLocalNumber(String localNumber) {
        this.localNumber = localNumber;
        return this;
    }

    public ValidationCodeRequest setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }


    public ValidationCodeRequest() {
        super();
    }
}
