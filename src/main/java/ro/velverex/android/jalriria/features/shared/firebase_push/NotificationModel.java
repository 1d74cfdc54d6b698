/*
 * Pairs the acme1 payload object with the top-level msg text, and flattens both into a Bundle that
 * is used as notification and intent extras.
 */
package ro.velverex.android.jalriria.features.shared.firebase_push;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    public static final String KEY_ACME = "acme1";
    public static final String KEY_MESSAGE = "msg";
    public static final String KEY_NOTIFICATION_ID = "notification_id";


    @SerializedName(KEY_ACME)
    private AcmeModel acme;
    @SerializedName(KEY_MESSAGE)
    private String message;


    public AcmeModel getAcme() {
        return acme;
    }

    /**
     * Requires acme to be non-null. url is added only when it is non-null; every other value is
     * always put, even a null title, and id is stored under notification_id.
     */
    public Bundle getBundle(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(AcmeModel.KEY_TYPE, getAcme().getType());
        if (getAcme().getUrl() != null) {
            bundle.putString(AcmeModel.KEY_URL, getAcme().getUrl());
        }
        bundle.putInt(AcmeModel.KEY_NEWS_ID, getAcme().getNewsId());
        bundle.putString(AcmeModel.KEY_TITLE, getAcme().getTitle());
        bundle.putString(AcmeModel.KEY_MESSAGE, getMessage());
        bundle.putInt(AcmeModel.KEY_EXTERNAL, getAcme().getExternal());
        bundle.putInt(AcmeModel.KEY_AUTH_PARAMS, getAcme().getAuthParams());
        bundle.putInt(KEY_NOTIFICATION_ID, id);

        return bundle;
    }


    /**
     * Falls back to acme's message when msg is null or empty, and stores that value in the field.
     * For example, msg "" with an acme message "Hi" returns "Hi" on this call and on later ones.
     */
    public String getMessage() {
        if (message == null || message.length() == 0) {
            message = acme.getMessage();
        }
        return message;
    }

}
