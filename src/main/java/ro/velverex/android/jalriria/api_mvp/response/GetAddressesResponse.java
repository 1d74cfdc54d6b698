/*
 * Read-only Gson model for an address fetch: "addresses" holds full address records, while
 * "deleted" is a list of plain integers rather than address objects.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ro.velverex.android.jalriria.models.OrderAddress;

public class GetAddressesResponse
{
    @SerializedName("addresses")
    private ArrayList<OrderAddress> addresses;

    @SerializedName("deleted")
    private ArrayList<Integer> deleted;

    public ArrayList<OrderAddress> getAddresses()
    {
        return addresses;
    }

    public ArrayList<Integer> getDeleted()
    {
        return deleted;
    }
}
