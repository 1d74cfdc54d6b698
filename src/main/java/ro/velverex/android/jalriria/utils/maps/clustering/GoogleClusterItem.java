/*
 * Holds a position, a title and a snippet that the maps-utils clustering library reads through its
 * ClusterItem interface; each value stays null until its setter runs.
 */
package ro.velverex.android.jalriria.utils.maps.clustering;

import com.google.android.gms.maps.model.LatLng;

/**
 * Named in full because this package also has its own ClusterItem class.
 */
public class GoogleClusterItem implements com.google.maps.android.clustering.ClusterItem {
    private LatLng position;
    private String title;
    private String snippet;

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getSnippet() {
        return snippet;
    } 

    @Override
    public String getTitle() {
        return title;
    }


    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
