/*
 * Pairs a local id with a server id, mapped by Gson from local_id and server_id, with setters that
 * return this for chaining.
 */
package ro.velverex.android.jalriria.models;

import com.google.gson.annotations.SerializedName;

public class Update {

    /**
     * Both ids are long here, while OrderAddress keeps its ID and server_id as int.
     */
    @SerializedName("local_id")
    private long localId;
    @SerializedName("server_id")
    private long serverId;

    public long getLocalId() {
        return localId;
    }

    public long getServerId() {
        return serverId;
    }

    public Update setLocalId(long localId) {
        this.localId = localId;
        return this;
    }

    public Update setServerId(long serverId) {
        this.serverId = serverId;
        return this;
    }
}
