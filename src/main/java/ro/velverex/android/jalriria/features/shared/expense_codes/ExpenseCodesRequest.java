/*
 * Holds the optional search filter, named "search" when serialized; getData leaves it unset for
 * empty input.
 */
package ro.velverex.android.jalriria.features.shared.expense_codes;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class ExpenseCodesRequest extends BaseRequest {

    @SerializedName("search")
    private String search;

    public void setSearch(String search) {
        this.search = search;
    }
}
