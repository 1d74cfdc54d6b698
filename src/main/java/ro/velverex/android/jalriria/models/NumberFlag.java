/*
 * Holds a flag image resource, a country code, the country's display name and a phone prefix.
 */
package ro.velverex.android.jalriria.models;

import java.util.Locale;

public class NumberFlag {

    public int imageResource = 0;

    public String shortName = "";
    public String longName = "";
    public String prefix = "";

    public NumberFlag(int imageResource, String shortName, String prefix) {
        this.imageResource = imageResource;
        this.shortName = shortName;
        // Builds a locale with only a country, so getDisplayName gives the country's name in the
        // device's default locale. The next line keeps only the first letter uppercase, so for
        // example "United Kingdom" becomes "United kingdom".
        this.longName = new Locale("", shortName).getDisplayName();
        longName = longName.substring(0, 1).toUpperCase() + longName.substring(1).toLowerCase();
        this.prefix = prefix;
    }
}
