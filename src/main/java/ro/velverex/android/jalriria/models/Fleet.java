/*
 * Describes one selectable fleet: its type, display label, links, colors, payment options and an
 * optional fare estimate. Gson fills it from JSON, and it is carried between components as a
 * Parcelable. Field initializers set the type to taxi, the label to Taxi, empty payment options
 * and no message of the day. These defaults apply both to new Fleet() and to JSON that omits those
 * keys. Two fleets are equal when their type strings match, and FleetList's indexOf relies on
 * this.
 */
package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Fleet implements Parcelable {

    public static final String FLEET_TYPE_TAXI = "taxi";
    public static final String FLEET_TYPE_GO = "clever_go";
    public static final String FLEET_TYPE_ALL = "all";
    private static final String FLEET_LABEL_TAXI = "Taxi";

    @SerializedName("type")
    private String type = FLEET_TYPE_TAXI;

    /**
     * Gson reads either "name" or "label" into this field. If both keys appear, the one processed
     * last wins.
     */
    @SerializedName(
            value = "name",
            alternate = {"label"}
    )
    private String label = FLEET_LABEL_TAXI;

    @SerializedName("tnc_url")
    private String tncUrl;

    /**
     * FleetList sets this to 1 on the selected fleet and to 0 on the one it replaces.
     */
    @SerializedName("selected")
    private int selected;

    @SerializedName("payment_options")
    private FleetPaymentOptions paymentOptions = new FleetPaymentOptions();

    @SerializedName("description")
    private String description;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("bg_color")
    private Color bgColor;

    @SerializedName("text_color")
    private Color textColor;

    @SerializedName("estimated_fare")
    private EstimatedFare estimatedFare;

    @SerializedName("show_motd")
    private int showMotd = 0;

    @SerializedName("motd_url")
    private String motdUrl = "";

    public Fleet(){}

    /**
     * Must read in the same order writeToParcel writes. Nested objects are rebuilt through their
     * own CREATORs using their class loaders.
     */
    protected Fleet(Parcel in){
        type = in.readString();
        label = in.readString();
        tncUrl = in.readString();
        selected = in.readInt();
        // A null written by writeParcelable comes back as null here, replacing the instance the
        // field initializer created.
        paymentOptions = in.readParcelable(FleetPaymentOptions.class.getClassLoader());
        description = in.readString();
        iconUrl = in.readString();
        bgColor = in.readParcelable(Color.class.getClassLoader());
        textColor = in.readParcelable(Color.class.getClassLoader());
        estimatedFare = in.readParcelable(EstimatedFare.class.getClassLoader());
        showMotd = in.readInt();
        motdUrl = in.readString();
    }

    public static final Creator<Fleet> CREATOR = new Creator<Fleet>() {
        @Override
        public Fleet createFromParcel(Parcel in) {
            return new Fleet(in);
        }

        @Override
        public Fleet[] newArray(int size) {
            return new Fleet[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Only type is compared, and label, selection and every other field are ignored. So a
        // fleet whose type is "taxi" equals any other taxi fleet.
        if (obj instanceof Fleet && obj != null) {
            Fleet fleet = (Fleet) obj;
            return type.equals(fleet.type);
        }

        return false;
    }

    public Color getBgColor() {
        return bgColor;
    }

    public String getDescription() {
        return description;
    }

    public EstimatedFare getEstimatedFare() {
        return estimatedFare;
    }

    public String getIconUrl() {
        return iconUrl;

    }

    public String getLabel() {
        return label;
    }

    public String getMotdUrl() {
        return motdUrl;
    }

    public FleetPaymentOptions getPaymentOptions() {
        return paymentOptions;
    }

    public int getSelected() {
        return selected;
    }

    public int getShowMotd() {
        return showMotd;
    }

    public Color getTextColor() {
        return textColor;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public String getType() {
        return type;
    }

    /**
     * These checks call equals on the constant rather than on type, so a null type gives false.
     */
    public boolean isAll(){
        return FLEET_TYPE_ALL.equals(type);
    }

    public boolean isCleverGo() {
        return FLEET_TYPE_GO.equals(type);
    }

    public boolean isTaxi() {
        return FLEET_TYPE_TAXI.equals(type);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns this so that setType, setLabel, setSelected and setTncUrl calls can be chained.
     */
    public Fleet setLabel(String label) {
        this.label = label;
        return this;
    }

    public Fleet setSelected(int selected) {
        this.selected = selected;
        return this;
    }

    public Fleet setTncUrl(String url) {
        tncUrl = url;
        return this;
    }

    public Fleet setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(label);
        dest.writeString(tncUrl);
        dest.writeInt(selected);
        dest.writeParcelable(paymentOptions, flags);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeParcelable(bgColor, flags);
        dest.writeParcelable(textColor, flags);
        dest.writeParcelable(estimatedFare, flags);
        dest.writeInt(showMotd);
        dest.writeString(motdUrl);
    }
}
