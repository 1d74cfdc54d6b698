// Stand-in for Google Places SDK compat (com.google.android.libraries.places.compat), not served:
// autocomplete is answered from android.location.Geocoder data.
// Geocoder data carries no place types, so no TYPE_ constant is ever reported.
package com.google.android.libraries.places.compat;

public interface Place {
}
