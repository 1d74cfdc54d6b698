/*
 * Holds two integer ids that Gson fills from the local_id and server_id keys; only getters expose
 * them.
 */
package ro.velverex.android.jalriria.model;

import com.google.gson.annotations.SerializedName;

public class AddressUpdateModel {
    @SerializedName("local_id")
    private int localId;

    @SerializedName("server_id")
    private int serverId;

    public int getLocalId() {
        return localId;
    }

    public int getServerId() {
        return serverId;
    }
}
