// Stand-in for Google Places SDK compat (com.google.android.libraries.places.compat), not served:
// autocomplete is answered from android.location.Geocoder data.
package com.google.android.libraries.places.compat;

import android.location.Address;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One geocoded address: the first address line as primary text, the locality and country as
 * secondary text, and its coordinates ("lat,lng") as place id.
 */
public class AutocompletePrediction implements Freezable<AutocompletePrediction> {
    private final String query;
    private final String placeId;
    private final String primary;
    private final String secondary;

    AutocompletePrediction(String query, Address address) {
        this.query = query;
        this.placeId = address.hasLatitude() && address.hasLongitude()
                ? address.getLatitude() + "," + address.getLongitude() : null;
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        this.primary = line != null ? line : String.valueOf(address.getFeatureName());
        StringBuilder rest = new StringBuilder();
        for (String part : new String[]{address.getLocality(), address.getCountryName()}) {
            if (part != null && !primary.contains(part)) rest.append(rest.length() > 0 ? ", " : "").append(part);
        }
        this.secondary = rest.toString();
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return styled(primary, matchStyle);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondary, matchStyle);
    }

    public List<Integer> getPlaceTypes() {
        return new ArrayList<>();
    }

    @Override
    public AutocompletePrediction freeze() {
        return this;
    }

    /** The text with the style over the part that matches the query, if any. */
    private CharSequence styled(String text, CharacterStyle style) {
        SpannableString span = new SpannableString(text);
        int at = text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (style != null && at >= 0 && !query.isEmpty()) {
            span.setSpan(CharacterStyle.wrap(style), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
