// Stand-in for Google Analytics (com.google.android.gms.analytics), whose implementation is not
// served: hits are accepted and written to the log.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Each builder fills one field map keyed by hit parameter names, and build returns a copy of it.
 * The setters here are only some of those the real builders have.
 */
public class HitBuilders {
    public static class HitBuilder<T extends HitBuilder> {
        final Map<String, String> fields = new HashMap<>();

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            fields.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("&ev", Long.toString(value));
            return this;
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
        public AppViewBuilder() {
            fields.put("&t", "screenview");
        }
    }
}
