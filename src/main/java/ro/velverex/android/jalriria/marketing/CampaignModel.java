/*
 * Holds one marketing campaign, filled either by a deserializer through the annotated fields and
 * no-argument constructor or by hand from a JSONObject. The JSON path tolerates missing keys and
 * accepts list fields given as arrays or as strings holding JSON arrays. MessageOfTheDayPresenter
 * reads it to choose between a web page and a static message.
 */
package ro.velverex.android.jalriria.marketing;

import com.google.firebase.firestore.PropertyName;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acest model incapsuleaza informatia structurala care are toate campaniile.
 */
public class CampaignModel {

    /**
     * Values matched against hideOn entries by hideOnPaymentMethod, naming payment methods for
     * which the campaign is hidden.
     */
    public static final String HIDE_ON_CASH = "cash";
    public static final String HIDE_ON_CARD = "card";
    public static final String HIDE_ON_CORPORATE = "corporate";

    /**
     * Campaign id
     */
    @SerializedName("id")
    private int id;

    /**
     * Webpage URL
     */
    @SerializedName("url")
    private String url;

    /**
     * Title
     */
    @SerializedName("title")
    private String title;

    /**
     * Icon
     */
    @SerializedName("icon")
    private String icon;

    /**
     * Short title
     */
    @SerializedName("short_title")
    @PropertyName("short_title")
    private String shortTitle;

    /**
     * Expiration timestamp
     */
    @SerializedName("expiration_ts")
    private long expirationTs;

    /**
     * Active
     */
    @SerializedName("active")
    private int active = 1;

    /**
     * Description
     */
    @SerializedName("description")
    private String description;

    /**
     * Image URL
     */
    @SerializedName("image")
    private String image;

    /**
     * Languages
     */
    @SerializedName("languages")
    private List<String> languages = new ArrayList<>();

    /**
     * Payment methods
     */
    @SerializedName("hide_on")
    private List<String> hideOn = new ArrayList<>();

    /**
     * Field initializers apply here, so active starts at 1 and both lists start empty until a
     * deserializer sets them.
     */
    public CampaignModel() {

    }

    public CampaignModel(JSONObject object) {
        id = object.optInt("id");
        url = object.optString("url");
        title = object.optString("title");
        icon = object.optString("icon");
        shortTitle = object.optString("short_title");
        expirationTs = object.optLong("expiration_ts");
        // Unlike the no-argument path, a missing active key yields 0 here, not 1.
        active = object.optInt("active");

        // optString returns an empty string, never null, for a missing key, so the isEmpty test is
        // what makes the camelCase key a fallback.
        if (shortTitle == null || shortTitle.isEmpty()) {
            shortTitle = object.optString("shortTitle");
        }

        description = object.optString("description");
        image = object.optString("image");

        JSONArray array = object.optJSONArray("hide_on");

        // When hide_on is not an array it is parsed from its string form, e.g. the string value
        // ["cash","card"] becomes a two-entry array; a missing key gives an empty string, which
        // fails to parse and leaves array null.
        if (array == null) {
            try {
                array = new JSONArray(object.optString("hide_on"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // hideOn is always replaced here, so a failed parse leaves it empty rather than null.
        hideOn = new ArrayList<>(3);

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                hideOn.add(i, array.optString(i));
            }
        }

        array = object.optJSONArray("languages");
        if (array == null) {
            try {
                array = new JSONArray(object.optString("languages"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // languages is replaced only when an array was found or parsed; otherwise it keeps its
        // initial empty list.
        if (array != null) {
            languages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                languages.add(i, array.optString(i));
            }
        }
    }

    public int getActive() {
        return active;
    }

    public String getDescription() {
        return description;
    }

    public long getExpirationTs() {
        return expirationTs;
    }

    public void setExpirationTs(long expirationTs) {
        this.expirationTs = expirationTs;
    }

    public List<String> getHideOn() {
        return hideOn;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True when the given payment method, such as HIDE_ON_CASH, is listed in hideOn; a null list
     * counts as not hidden.
     */
    public boolean hideOnPaymentMethod(String id) {
        return (hideOn != null && hideOn.contains(id));
    }

    /**
     * A non-empty url marks a web-page campaign; the presenter then loads the url instead of the
     * static title and description.
     */
    public boolean isWebpage() {
        return url != null && !url.isEmpty();
    }
}
