/*
 * Because it extends BaseRequest, the model is both the JSON body, through its SerializedName
 * keys, and a Parcelable passed between screens. The parcel constructor has to read exactly what
 * writeToParcel writes, in the same order: the base fields first, then firstName, lastName, email,
 * password and tncAccepted. The setters return this, so the form can be filled in one chain.
 */
package ro.velverex.android.jalriria.features.shared.sign_up;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

/**
 * The sign-up form, sent as it is to createAccount.php. It also travels to the wait-for-validation
 * screen, whose login uses its email and password.
 */
public class SignupModel extends BaseRequest {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    /**
     * Serialised under the key pass, not under the field's own name.
     */
    @SerializedName("pass")
    private String password;

    /**
     * Always 1: the sign-up screen shows the terms the user accepts by creating the account.
     */
    @SerializedName("tnc_accepted")
    private int tncAccepted = 1;

    public SignupModel() {
        super();
    }

    /**
     * Reads in the order that writeToParcel writes. A new field has to go into both at the same
     * place, or every later field is read from the wrong slot.
     */
    protected SignupModel(Parcel in) {
        super(in);
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        password = in.readString();
        // Overwrites the initial 1 with the value that was parceled.
        tncAccepted = in.readInt();
    }

    /**
     * Required by Parcelable; Android uses it to rebuild the model from an Intent extra or a
     * Bundle.
     */
    public static final Parcelable.Creator<SignupModel> CREATOR = new Parcelable.Creator<SignupModel>() {
        @Override
        public SignupModel createFromParcel(Parcel in) {
            return new SignupModel(in);
        }

        @Override
        public SignupModel[] newArray(int size) {
            return new SignupModel[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    public SignupModel setEmail(String email) {
        this.email = email;
        return this;
    }

    public SignupModel setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public SignupModel setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public SignupModel setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first to match super(in) in the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeInt(tncAccepted);
    }

    /**
     * The form field a validation error belongs to.
     */
    public enum ErrorTypes {
        /**
         * The values name the form fields, and PASSWORD_TOO_SMALL is a second value for the
         * password field.
         */
        FIRST_NAME, LAST_NAME, EMAIL, PASSWORD, PASSWORD_TOO_SMALL
    }
}
