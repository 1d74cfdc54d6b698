/*
 * Holds a map point, an id and a favorite count that ranks items when the map is thinned out.
 */
package ro.velverex.android.jalriria.utils.maps.clustering;

import ro.velverex.android.jalriria.utils.maps.geometry.Point;

public class ClusterItem {
	public static int lastId = 0;

	public int favorite = 0;
	public Point point;
	public int id;
	
	
	public ClusterItem() {
		point = new Point(0, 0);
        this.id = lastId;
        ++lastId;
	}
	public ClusterItem(Point point, int id) {
		this.point = point;
        this.id = id;
        // Keeps later default ids past this one, so id 7 sets lastId to 8.
        if (this.id >= lastId)
            lastId = this.id + 1;
	}
}
