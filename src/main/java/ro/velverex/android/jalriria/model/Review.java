/*
 * Holds one rating that Gson reads from JSON. It crosses component boundaries as a Parcelable by
 * writing and reading that single double.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The rating the user gave an order, as sent under "review" in the order history.
 */
public class Review implements Parcelable {

    @SerializedName("rating")
    private double rating;

    public Review() {
    }

    protected Review(Parcel in) {
        // Reads the one double written by writeToParcel. Any new field must be added in the same
        // order in both places.
        rating = in.readDouble();
    }

    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    public double getRating() {
        return rating;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(rating);
    }
}
