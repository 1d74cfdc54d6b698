/*
 * Names one card by its string id under the key card_id; setCardId returns the same object so
 * calls can be chained.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class DeleteCardRequest extends BaseRequest {

    @SerializedName("card_id")
    private String cardId;

    public DeleteCardRequest setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }
}
