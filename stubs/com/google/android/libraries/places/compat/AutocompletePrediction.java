// Stand-in for Google Places SDK compat (com.google.android.libraries.places.compat), not served:
// autocomplete is answered by the Google place text search web service (see GeoDataClient).
package com.google.android.libraries.places.compat;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;
import com.jalriria.sdk.features.places.apimodels.googleplaces.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** One place found: its name as primary text, its address as secondary text, and its place id. */
public class AutocompletePrediction implements Freezable<AutocompletePrediction> {
    private final String query;
    private final String placeId;
    private final String primary;
    private final String secondary;

    AutocompletePrediction(String query, Result result) {
        this.query = query;
        this.placeId = result.getPlaceId();
        this.primary = String.valueOf(result.getName());
        this.secondary = result.getFormattedAddress() != null ? result.getFormattedAddress() : String.valueOf(result.getVicinity());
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
        // Always empty, unlike the Places SDK, which lists the place's types.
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
