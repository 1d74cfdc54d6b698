/*
 * Gson model for a place's opening hours, read from the open_now and weekday_text keys. openNow is
 * boxed, so it stays null when the key is missing. weekdayText starts as an empty list instead of
 * null.
 */
package com.jalriria.sdk.features.places.apimodels.googleplaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class OpeningHours {

    @Expose
    @SerializedName("open_now")
    private Boolean openNow;

    @Expose
    @SerializedName("weekday_text")
    private List<Object> weekdayText = new ArrayList<>();

    public Boolean getOpenNow() {
        return openNow;
    }

    public List<Object> getWeekdayText() {
        return weekdayText;
    }

    public void setOpenNow(Boolean openNow) {
        this.openNow = openNow;
    }

    public void setWeekdayText(List<Object> weekdayText) {
        this.weekdayText = weekdayText;
    }

}
