/*
 * Plain Gson-mapped description of one menu entry: a display name, a target URL, an image URL and
 * three int values, each exposed through a getter and setter pair with no validation or derived
 * logic.
 */
package ro.velverex.android.jalriria.model;

import com.google.gson.annotations.SerializedName;

public class MenuButton {

    /**
     * The three int fields keep whatever integer the JSON carries; nothing in this class reads
     * them as flags or checks their range.
     */
    @SerializedName("append_params")
    private int appendParams;
    @SerializedName("external")
    private int external;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("tracking_visible")
    private int trackingVisible;
    @SerializedName("url")
    private String url;

    public int getAppendParams() {
        return appendParams;
    }

    public int getExternal() {
        return external;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public int getTrackingVisible() {
        return trackingVisible;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters return void, unlike the chaining setters in HistoryItemData.
     */
    public void setAppendParams(int appendParams) {
        this.appendParams = appendParams;
    }

    public void setExternal(int external) {
        this.external = external;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrackingVisible(int trackingVisible) {
        this.trackingVisible = trackingVisible;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
