// Stand-in for Google Places SDK compat (com.google.android.libraries.places.compat), not served:
// autocomplete is answered by the Google place text search web service (see GeoDataClient).
package com.google.android.libraries.places.compat;

public class AutocompleteFilter {
    /**
     * GeoDataClient ignores this filter, unlike the Places SDK.
     */
    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public static class Builder {
        private int typeFilter;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
