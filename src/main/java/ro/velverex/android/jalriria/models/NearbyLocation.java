/*
 * Pairs a location name with its distance in a plain public holder.
 */
package ro.velverex.android.jalriria.models;

public class NearbyLocation {
    public String name;
    public double distance;

    public NearbyLocation(String name, double distance) {
        this.name = name;
        this.distance = distance;
    }
}
