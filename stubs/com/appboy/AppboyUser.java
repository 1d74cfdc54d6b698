// Stand-in for the Appboy (Braze) SDK (com.appboy), not served: events and attributes are accepted,
// written to the log and kept on the current user; no marketing service is behind it.
package com.appboy;

import java.util.HashMap;
import java.util.Map;

public class AppboyUser {
    private final String userId;
    private final Map<String, Object> attributes = new HashMap<>();

    AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean setCustomUserAttribute(String key, String value) {
        // Always true; Braze returns false for rejected keys.
        attributes.put(key, value);
        return true;
    }

    public boolean setCustomUserAttribute(String key, int value) {
        attributes.put(key, value);
        return true;
    }

    public boolean setCustomUserAttribute(String key, boolean value) {
        attributes.put(key, value);
        return true;
    }
}
