/*
 * Gson-mapped ordering switches whose setters return this for chaining.
 */
package ro.velverex.android.jalriria.models;

import com.google.gson.annotations.SerializedName;

public class OrderOptions {

    @SerializedName("enable_card_view")
    private boolean enableCardView;
    /**
     * The JSON key force_destination_use fills forceDestinationUser. Both flags are false when
     * their key is absent.
     */
    @SerializedName("force_destination_use")
    private boolean forceDestinationUser;

    public boolean isEnableCardView() {
        return enableCardView;
    }

    public boolean isForceDestinationUser() {
        return forceDestinationUser;
    }

    public OrderOptions setEnableCardView(boolean enableCardView) {
        this.enableCardView = enableCardView;
        return this;
    }

    public OrderOptions setForceDestinationUser(boolean forceDestinationUser) {
        this.forceDestinationUser = forceDestinationUser;
        return this;
    }
}
