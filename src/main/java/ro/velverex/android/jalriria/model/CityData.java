/*
 * Describes a city by name, a latitude and longitude pair and a list of TaxiCompany entries. An
 * instance is built by Gson from the name, lat, lng and companies keys, by the public constructor,
 * or from a Parcel. Setters return the same instance so calls can be chained. writeToParcel and
 * the Parcel constructor share one field order: name, latitude, longitude, then the company list.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ro.velverex.android.jalriria.models.TaxiCompany;

public class CityData implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    /**
     * getCompanies returns this same list object and setCompanies stores the caller's list as is,
     * so a change made through either reference shows in the other.
     */
    @SerializedName("companies")
    private List<TaxiCompany> companies;

    public CityData(String name, double latitude, double longitude, List<TaxiCompany> companies) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.companies = companies;
    }

    public List<TaxiCompany> getCompanies() {
        return companies;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public CityData setCompanies(List<TaxiCompany> companies) {
        this.companies = companies;
        return this;
    }

    public CityData setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public CityData setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public CityData setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Starts from a fresh ArrayList because readList adds into the list it is given; TaxiCompany's
     * class loader lets the Parcel rebuild each element.
     */
    protected CityData(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        companies = new ArrayList<>();
        in.readList(companies,TaxiCompany.class.getClassLoader());
    }

    public static final Creator<CityData> CREATOR = new Creator<CityData>() {
        @Override
        public CityData createFromParcel(Parcel in) {
            return new CityData(in);
        }

        @Override
        public CityData[] newArray(int size) {
            return new CityData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // writeList writes each element through Parcel.writeValue, so every entry in companies
        // must be a type a Parcel can write.
        dest.writeList(companies);
    }
}
