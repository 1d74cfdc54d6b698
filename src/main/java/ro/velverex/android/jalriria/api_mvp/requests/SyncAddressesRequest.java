/*
 * Base for the address sync calls, carrying an action string taken from the Action enum. Action
 * maps each constant to its wire value, and back through a static lookup table that is built once
 * when the enum loads.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class SyncAddressesRequest extends BaseRequest {

    public enum Action {
        GET("get"),
        UPDATE("update"),
        DELETE("delete");
        private String value;
        /**
         * Declared before the static block, so the map exists when the block fills it; it is keyed
         * by wire value, so "delete" maps to DELETE.
         */
        private static HashMap map = new HashMap(values().length);

        static {
            for (Action action : Action.values()) {
                map.put(action.value, action);
            }
        }

        Action(String value) {
            this.value = value;
        }

        public static Action fromString(String val) {
            // Returns null for any string that is not in the table.
            return (Action) map.get(val);
        }
    }

    @SerializedName("action")
    private String action;

    public SyncAddressesRequest() {
        super();
    }

    public void setAction(Action action) {
        // Passing null throws NullPointerException.
        this.action = action.value;
    }
}
