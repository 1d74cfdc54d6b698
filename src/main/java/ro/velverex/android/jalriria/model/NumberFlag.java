/*
 * Pairs an image resource and phone prefix with a country code, and builds a readable country name
 * from that code.
 */
package ro.velverex.android.jalriria.model;

import java.util.Locale;

public class NumberFlag {
    public int imageResource = 0;
    public String shortName = "";
    public String longName = "";
    public String prefix = "";
    public NumberFlag(int imageResource, String shortName, String prefix) {
        this.imageResource = imageResource;
        this.shortName = shortName;
        Locale loc = new Locale("",shortName);
        longName = loc.getDisplayName();
        // Capitalizes only the first letter, so "United States" becomes "United states".
        longName = longName.substring(0,1).toUpperCase() + longName.substring(1).toLowerCase();
        this.prefix = prefix;
    }
}
