/*
 * Gson-mapped rating for one company, with the rating and its count kept as strings. Each setter
 * returns the instance so calls can be chained, for example new
 * CompanyRating().setCompanyId(5).setRating("4.5").
 */
package ro.velverex.android.jalriria.models;

import com.google.gson.annotations.SerializedName;

public class CompanyRating {

    @SerializedName("company_id")
    private long companyId;
    @SerializedName("rating")
    private String rating;
    @SerializedName("rating_count")
    private String ratingCount;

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
}
