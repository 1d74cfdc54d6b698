package ro.velverex.android.jalriria.marketing;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Message of the day sent under "motd" in the location startup settings. It carries the same id,
 * url, title, description and image as a campaign and is shown by the same MessageOfTheDayView,
 * plus a button text, a view limit and whether the user may close it.
 */
public class MessageOfTheDayModel extends CampaignModel {

    @SerializedName("button_text")
    private String buttonText;

    /**
     * 0 or less means the message may be shown any number of times.
     */
    @SerializedName("max_views")
    private int maxViews;

    /**
     * 1 unless the server sends 0, so a message is closable when the key is missing.
     */
    @SerializedName("can_dismiss")
    private int canDismiss = 1;

    /**
     * Local count of how often the message was shown; the presenter loads and stores it in the
     * settings preferences, so it is not part of the JSON.
     */
    private transient int nrViews;

    public MessageOfTheDayModel() {
    }

    /**
     * Same defaults as the Gson path: missing max_views gives 0 (no limit) and missing can_dismiss
     * gives 1. optString turns a missing button_text into an empty string.
     */
    public MessageOfTheDayModel(JSONObject object) {
        super(object);
        buttonText = object.optString("button_text");
        maxViews = object.optInt("max_views");
        canDismiss = object.optInt("can_dismiss", 1);
    }

    public boolean canDismiss() {
        // Any value other than 0 counts as closable, not only 1.
        return canDismiss != 0;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * The campaign image; the same value as getImage.
     */
    public String getImageUrl() {
        return getImage();
    }

    public int getMaxViews() {
        return maxViews;
    }

    public int getNrViews() {
        return nrViews;
    }

    /**
     * Kept only in memory; the presenter stores it.
     */
    public void setNrViews(int nrViews) {
        this.nrViews = nrViews;
    }
}
