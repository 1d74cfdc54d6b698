/*
 * Exposes one ObservableList of nearby locations, created empty in a static block and shared by
 * every instance.
 */
package ro.velverex.android.jalriria.models;

import net.zenvevik.android.widget.lists.ObservableList;

public class NearbyLocationWidgetModel {

    public static ObservableList<NearbyLocation> nearbyLocations;

    static {
        NearbyLocation[] currentList = new NearbyLocation[]{};
        nearbyLocations = new ObservableList<>(currentList);
    }

    /**
     * Every instance returns the same static list, so changes made through one are seen through
     * all.
     */
    public ObservableList<NearbyLocation> getItems() {
        return nearbyLocations;
    }
}
