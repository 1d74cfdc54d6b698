package ro.velverex.android.jalriria.utils.maps.geometry;

/**
 * A point in the coordinates Bounds and the clustering code use (GPS values).
 */
public class Point {
	/**
	 * Both fields are final, so a Point never changes once it is built.
	 */
	public final double x;
	public final double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "Point{" + "x=" + x + ", y=" + y + '}';
	}
}
