/*
 * Maps a Braze push data payload, keyed by short names, to a message, title, notification channel
 * and integer priority; the setter returns this so calls can be chained.
 */
package ro.velverex.android.jalriria.features.shared.firebase_push;

import com.google.gson.annotations.SerializedName;

public class BrazePushModel {
    @SerializedName("a")
    private String message;
    @SerializedName("t")
    private String title;
    @SerializedName("ab_nc")
    private String notificationChannel;
    /**
     * Filled from the "p" entry, which reaches this class as a JSON string built from the data
     * map.
     */
    @SerializedName("p")
    private int priority;

    public String getMessage() {
        return message;
    }
    public String getNotificationChannel() {
        return notificationChannel;
    }
    public int getPriority() {
        return priority;
    }
    public String getTitle() {
        return title;
    }




    public BrazePushModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
