/*
 * Holds one advert, either a map pin with coordinates or a banner without them. Each constructor
 * sets the type, falls back to a 70 by 70 size when either dimension is zero, and takes a fresh id
 * from a counter shared by all instances.
 */
package ro.velverex.android.jalriria.models;

/**
 * Advert
 */
public class Advert {

    public static int UNIQUE_ID_START = -9999;
    /**
     * Decremented before each assignment, so ids run -10000, -10001 and onward, always negative.
     */
    public static int CURRENT_ID = UNIQUE_ID_START;
    public String url = "";
    public String title = "";
    public String image = "";
    public double lat, lng;
    public int id;
    public Type type;
    public int external = 0;
    public int width, height;

    public Advert(String url, String title, double lat, double lng, int external, String image, int w, int h) {
        type = Type.PIN;
        this.title = title;
        this.url = url;
        this.lat = lat;
        this.lng = lng;
        this.image = image;
        this.external = external;
        // A zero in either dimension discards both, so w=120 with h=0 gives 70 by 70.
        if (w == 0 || h == 0) {
            width = 70;
            height = 70;
        } else {
            width = w;
            height = h;
        }
        // With the counter starting at -9999, the first advert built gets id -10000.
        CURRENT_ID = CURRENT_ID - 1;
        id = CURRENT_ID;
    }

    public Advert(String url, String title, int external, String image, int w, int h) {
        // The banner constructor never sets lat and lng, so they stay 0.
        type = Type.BANNER;
        this.url = url;
        this.title = title;
        this.image = image;
        this.external = external;
        if (w == 0 || h == 0) {
            width = 70;
            height = 70;
        } else {
            width = w;
            height = h;
        }
        CURRENT_ID = CURRENT_ID - 1;
        id = CURRENT_ID;
    }


    @Override
    public String toString() {
        // Leaves out id, title, external and the size.
        return "Advert {" +
                "type=" + type +
                ", url=" + url +
                ", lat=" + lat +
                ", lng=" + lng +
                ", image=" + image +
                '}';
    }

    public static enum Type {
        BANNER, PIN
    }

}
