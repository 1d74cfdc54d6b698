/*
 * A plain mutable holder: each field starts false or null and is filled through its setter.
 * Nothing checks that the fields agree; for example, a phone number can be set while loggedIn is
 * false.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer;

/**
 * What the drawer header shows about the user.
 */
public class NavigationModel {

    /**
     * False until setLoggedIn(true) is called, just as the getters for the other fields return
     * null until their setters are called.
     */
    private boolean loggedIn;
    private String phoneNumber;
    private String profilePicture;
    private String userName;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
