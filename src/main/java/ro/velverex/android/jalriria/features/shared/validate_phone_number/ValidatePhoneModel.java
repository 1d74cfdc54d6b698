/*
 * Mutable holder for the phone form's names and number parts. Its setters return the model so
 * calls can chain, and ErrorTypes names the field that a validation error belongs to.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

public class ValidatePhoneModel {

    /**
     * The full number after PhoneUtility.cleanNumber, as sent in the code request.
     */
    private String cleanNumber;

    private String firstName;

    private String lastName;

    /**
     * The local part of the number as read from the phone field, kept separate from the prefix.
     */
    private String phoneNumber;

    private String prefix;

    public String getCleanNumber() {
        return cleanNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPrefix() {
        return prefix;
    }

    public ValidatePhoneModel setCleanNumber(String cleanNumber) {
        this.cleanNumber = cleanNumber;
        return this;
    }

    public ValidatePhoneModel setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public ValidatePhoneModel setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public ValidatePhoneModel setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public ValidatePhoneModel setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public enum ErrorTypes {
        FIRST_NAME, LAST_NAME, PHONE_NUMBER
    }

}
