/*
 * Holds a company's rating and rating count, both kept as strings exactly as received, together
 * with the company's numeric id. Instances come from Gson through the rating, rating_count and
 * company_id keys, from the public constructor, or from a Parcel. Setters return the same object
 * for chaining. writeToParcel and the Parcel constructor must list rating, ratingCount and
 * companyId in the same order, or values land in the wrong fields.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CompanyRating implements Parcelable {

    @SerializedName("rating")
    private String rating;

    /**
     * Stored as text, so a caller must parse it before doing any arithmetic on the count.
     */
    @SerializedName("rating_count")
    private String ratingCount;

    @SerializedName("company_id")
    private long companyId;

    public CompanyRating(String rating, String ratingCount, long companyId) {
        this.rating = rating;
        this.ratingCount = ratingCount;
        this.companyId = companyId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getRating() {
        return rating;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public CompanyRating setCompanyId(long companyId) {
        this.companyId = companyId;
        return this;
    }

    public CompanyRating setRating(String rating) {
        this.rating = rating;
        return this;
    }

    public CompanyRating setRatingCount(String ratingCount) {
        this.ratingCount = ratingCount;
        return this;
    }

    protected CompanyRating(Parcel in) {
        rating = in.readString();
        ratingCount = in.readString();
        companyId = in.readLong();
    }

    public static final Creator<CompanyRating> CREATOR = new Creator<CompanyRating>() {
        @Override
        public CompanyRating createFromParcel(Parcel in) {
            return new CompanyRating(in);
        }

        @Override
        public CompanyRating[] newArray(int size) {
            return new CompanyRating[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rating);
        dest.writeString(ratingCount);
        dest.writeLong(companyId);
    }
}
