package ro.velverex.android.jalriria;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by several screens.
 */
public final class Constants {

    /**
     * No instances; the class holds only nested constants.
     */
    private Constants() {
    }

    /**
     * The read permissions the Facebook login asks for: the public profile (name) and the e-mail
     * the account is made with.
     */
    public enum FacebookPermissions {
        PUBLIC_PROFILE("public_profile"),
        EMAIL("email");

        private final String value;

        FacebookPermissions(String value) {
            this.value = value;
        }

        public static List<String> asList() {
            // Follows declaration order: ["public_profile", "email"]. Each call builds a new list.
            List<String> permissions = new ArrayList<>();
            for (FacebookPermissions permission : values()) {
                permissions.add(permission.value);
            }
            return permissions;
        }
    }
}
