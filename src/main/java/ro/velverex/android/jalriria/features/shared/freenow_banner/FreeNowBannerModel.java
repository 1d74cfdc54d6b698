package ro.velverex.android.jalriria.features.shared.freenow_banner;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * Text of the banner that points users to the FreeNow app, read from the remote config value
 * "free_now_message" (a JSON object). Without a usable value both texts stay null.
 */
public class FreeNowBannerModel {

    /**
     * Keys missing from the JSON leave their field null, which hides that line of the banner.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    /**
     * An empty model for a null, empty or unparsable value.
     */
    public static FreeNowBannerModel fromJsonString(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new FreeNowBannerModel();
        }
        try {
            // Gson returns null for the JSON text "null", hence the fallback to an empty model.
            FreeNowBannerModel model = new Gson().fromJson(json, FreeNowBannerModel.class);
            return model == null ? new FreeNowBannerModel() : model;
        } catch (JsonParseException e) {
            return new FreeNowBannerModel();
        }
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
