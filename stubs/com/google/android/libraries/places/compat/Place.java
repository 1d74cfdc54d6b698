// Stand-in for Google Places SDK compat (com.google.android.libraries.places.compat), not served:
// autocomplete is answered by the Google place text search web service (see GeoDataClient).
// Predictions report no place types, so no TYPE_ constant is ever matched.
package com.google.android.libraries.places.compat;

public interface Place {
}
