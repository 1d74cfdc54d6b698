/*
 * Read-only Gson model whose single "updates" key maps to a list of address update records, null
 * when the key is absent.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ro.velverex.android.jalriria.model.AddressUpdateModel;

public class UpdateAddressesResponse
{
    @SerializedName("updates")
    private ArrayList<AddressUpdateModel> updates;

    public ArrayList<AddressUpdateModel> getUpdates()
    {
        return updates;
    }
}
