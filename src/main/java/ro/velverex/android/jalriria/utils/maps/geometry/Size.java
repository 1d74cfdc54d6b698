package ro.velverex.android.jalriria.utils.maps.geometry;

/**
 * Width and height, in whatever unit the caller measures (GPS degrees for Bounds, dp for the
 * screen).
 */
public class Size {
	/**
	 * Nothing is checked here, so either value may be zero or negative.
	 */
	public final double width;
	public final double height;

	public Size(double width, double height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return "Size{" + "width=" + width + ", height=" + height + '}';
	}
}
