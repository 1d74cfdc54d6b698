/*
 * Holds the inner push payload that Gson fills in: a title, a message, a sound, a numeric type, a
 * link or news id, and a few integer flags. The KEY_ constants repeat the serialized names, so
 * other classes can build matching JSON and Bundle entries. Any field missing from the JSON keeps
 * its initial value, because Gson creates the object through the implicit no-argument constructor.
 */
package ro.velverex.android.jalriria.features.shared.firebase_push;

import com.google.gson.annotations.SerializedName;

public class AcmeModel {
    public static final String KEY_TITLE = "title";
    public static final String KEY_NEWS_ID = "news_id";
    public static final String KEY_MESSAGE = "msg";
    public static final String KEY_SOUND = "sound";
    public static final String KEY_TYPE = "type";
    public static final String KEY_URL = "url";
    public static final String KEY_EXTERNAL = "external";
    public static final String KEY_AUTH_PARAMS = "auth_params";
    public static final String KEY_OID = "oid";


    @SerializedName("title")
    private String title;
    @SerializedName("msg")
    private String message = "";
    @SerializedName("sound")
    private String sound;
    @SerializedName("type")
    private int type = -1;
    @SerializedName("url")
    private String url;
    @SerializedName("news_id")
    private int newsId = 0;
    @SerializedName("external")
    private int external = 0;
    @SerializedName("auth_params")
    private int authParams = 0;
    @SerializedName("oid")
    private long oId;


    public int getAuthParams() {
        return authParams;
    }

    public int getExternal() {
        return external;
    }

    public String getMessage() {
        return message;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getoId() {
        return oId;
    }

    /**
     * Returns true when url has any characters or newsId is positive. Because && binds tighter
     * than ||, url null with newsId 7 gives true, and url "" with newsId 0 gives false.
     */
    public boolean isUrl() {
        if (url != null && url.length() > 0 || newsId > 0) {
            return true;
        }
        return false;
    }

    public AcmeModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
