/*
 * Holds the settings of one menu button: label, image, target URL, tracking visibility, external
 * flag and whether to append parameters. Both constructors fill them through the setters, one from
 * a JSON object and one from a MenuButton.
 */
package ro.velverex.android.jalriria.models;

import org.json.JSONObject;

import ro.velverex.android.jalriria.model.MenuButton;

/**
 * Button properties
 */
public class ButtonProperties {

    private String name;
    private String imageURL;
    private String destinationURL;
    private int visibleInTracking;
    private int appendParams;
    private int external;

    public ButtonProperties(JSONObject jsonObject) {
        // optString without a fallback returns an empty string for a missing key, and optInt
        // returns 0.
        setName(jsonObject.optString("name"));
        setImageURL(jsonObject.optString("img_url"));
        setDestinationURL(jsonObject.optString("url"));
        setVisibleInTracking(jsonObject.optInt("tracking_visible"));
        setExternal(jsonObject.optInt("external", 0));
        // This call must come after setExternal because its default reads external. With
        // external=1 and no append_params key the value is 0, and with external=0 it is 1.
        setAppendParams(jsonObject.optInt("append_params", (external > 0 ? 0 : 1)));
    }


    public ButtonProperties(MenuButton menuButton) {
        setName(menuButton.getName());
        setImageURL(menuButton.getImgUrl());
        setDestinationURL(menuButton.getUrl());
        setVisibleInTracking(menuButton.getTrackingVisible());
        setExternal(menuButton.getExternal());
        // Takes the value exactly as the MenuButton reports it, with no default based on external.
        setAppendParams(menuButton.getAppendParams());
    }

    public int getAppendParams() {
        return appendParams;
    }

    public String getDestinationURL() {
        return destinationURL;
    }

    public int getExternal() {
        return external;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getName() {
        return name;
    }

    public int getVisibleInTracking() {
        return visibleInTracking;
    }

    public void setAppendParams(int appendParams) {
        this.appendParams = appendParams;
    }

    public void setDestinationURL(String destinationURL) {
        this.destinationURL = destinationURL;
    }

    public void setExternal(int external) {
        this.external = external;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisibleInTracking(int visibleInTracking) {
        this.visibleInTracking = visibleInTracking;
    }


}
