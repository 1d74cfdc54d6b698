package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A colour as the server sends it for vehicles and fleets: an RGB string for Color.parseColor and
 * a readable label. Both start empty, so an empty Color reads as "" rather than null.
 */
public class Color implements Parcelable {

    /**
     * The public no-argument constructor lets Gson run these initializers, so a key missing from
     * the JSON stays "".
     */
    @SerializedName("rgb")
    private String rgb = "";

    @SerializedName("label")
    private String label = "";

    public Color() {
    }

    /**
     * Reads in the same order writeToParcel writes, rgb then label. Changing one order without the
     * other swaps the two fields.
     */
    protected Color(Parcel in) {
        rgb = in.readString();
        label = in.readString();
    }

    public static final Creator<Color> CREATOR = new Creator<Color>() {
        @Override
        public Color createFromParcel(Parcel in) {
            return new Color(in);
        }

        @Override
        public Color[] newArray(int size) {
            return new Color[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public String getRgb() {
        return rgb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rgb);
        dest.writeString(label);
    }
}
