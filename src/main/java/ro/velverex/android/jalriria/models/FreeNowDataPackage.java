/*
 * Carries a user's contact and identity details: email, first and last name, phone number with its
 * prefix, a timestamp and a user id. Each is mapped to a snake_case JSON key for Gson. The setters
 * return this, so a package can be built in one chained expression before serialization. It is not
 * Parcelable.
 */
package ro.velverex.android.jalriria.models;

import com.google.gson.annotations.SerializedName;

public class FreeNowDataPackage {

    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("prefix")
    private String prefix;
    /**
     * A boxed Long, unlike userId, so it stays null until it is set or read from JSON.
     * getTimestamp unboxes it to a primitive long.
     */
    @SerializedName("timestamp")
    private Long timestamp;
    /**
     * A primitive, so it reads as 0 when the JSON has no user_id.
     */
    @SerializedName("user_id")
    private long userId;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrefix() {
        return prefix;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUserId() {
        return userId;
    }

    public FreeNowDataPackage setEmail(String email) {
        this.email = email;
        return this;
    }

    public FreeNowDataPackage setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreeNowDataPackage setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public FreeNowDataPackage setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public FreeNowDataPackage setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public FreeNowDataPackage setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public FreeNowDataPackage setUserId(long userId) {
        this.userId = userId;
        return this;
    }
}
