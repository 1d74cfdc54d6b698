/*
 * Sets how the maps-utils clustering library draws taxis on the map: single items get a taxi pin
 * icon, groups get a cluster icon, and groups of fewer than three items are drawn as separate
 * pins.
 */
package ro.velverex.android.jalriria.utils.maps.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import ro.velverex.android.jalriria.R;

public class TaxiRenderer extends DefaultClusterRenderer {
    private GoogleMap googleMap;

    private static final int MAX_ZOOM = 20;

    public TaxiRenderer(Context context, GoogleMap map, com.google.maps.android.clustering.ClusterManager clusterManager) {
        super(context, map, clusterManager);

        this.googleMap = map;
    }


    @Override
    protected void onBeforeClusterItemRendered(com.google.maps.android.clustering.ClusterItem item, MarkerOptions markerOptions) {
        // The superclass fills in its default options first, and the icon set afterward replaces
        // any icon it chose.
        super.onBeforeClusterItemRendered(item, markerOptions);

        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_pin));
    }


    @Override
    protected void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);

        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_cluster));
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
        // Clusters of one or two items render as individual pins, while three or more render as
        // one cluster marker.
        return cluster.getSize() >= 3;
    }

}
