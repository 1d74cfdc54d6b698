/*
 * Tip limits and preset tip amounts, mapped by Gson from the min_custom_tip, max_custom_tip and
 * default_values keys.
 */
package ro.velverex.android.jalriria.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Tip {

    @SerializedName("min_custom_tip")
    private int minCustomTip;

    @SerializedName("max_custom_tip")
    private int maxCustomTip;

    @SerializedName("default_values")
    private ArrayList<Integer> defaultValues;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this Tip. It
     * is null until set or filled.
     */
    public ArrayList<Integer> getDefaultValues() {
        return defaultValues;
    }

    public int getMaxCustomTip() {
        return maxCustomTip;
    }

    public int getMinCustomTip() {
        return minCustomTip;
    }

    public void setDefaultValues(ArrayList<Integer> defaultValues) {
        this.defaultValues = defaultValues;
    }

    public void setMaxCustomTip(int maxCustomTip) {
        this.maxCustomTip = maxCustomTip;
    }

    public void setMinCustomTip(int minCustomTip) {
        this.minCustomTip = minCustomTip;
    }
}
