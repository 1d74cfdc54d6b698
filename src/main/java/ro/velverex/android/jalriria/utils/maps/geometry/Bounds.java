package ro.velverex.android.jalriria.utils.maps.geometry;

/**
 * Rectangle in GPS coordinates whose corners may come in either order; size may be negative, but
 * area stays positive when both sides are flipped.
 */
public class Bounds {
	// top-left and bottom-right
	public final double minX, minY, maxX, maxY;
	
	public final double midX, midY;
	
	// bounds size
	public final Size size;
	
	public Bounds(double topLeftGPSX, double topLeftGPSY, double bottomRightGPSX, double bottomRightGPSY) {
		minX = topLeftGPSX;
		minY = topLeftGPSY;
		maxX = bottomRightGPSX;
		maxY = bottomRightGPSY;
		
		// The float literal is widened to double, so the division keeps double precision.
		midX = (minX + maxX) / 2.0f;
		midY = (minY + maxY) / 2.0f;
		
		size = new Size(maxX - minX, maxY - minY);
	}
	
	/**
	 * @return
	 * 		bounds area
	 */
	public double area() {
		return size.width * size.height;
	}
	
	public Point bottomRight() {
		return new Point(maxX, maxY);
	}
	
	public Point center() {
		return new Point(midX, midY);
	}
	
	/**
	 * check if bounds contains a point
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean contains(double x, double y) {
		boolean contains = true;

		// west to east
		if (minX < maxX) {
			if (!(minX <= x && x <= maxX)) contains = false;
		} else {
			if (!(maxX <= x && x <= minX)) contains = false;
		}
		// north to south
		if (minY < maxY) {
			if (!(minY <= y && y <= maxY)) contains = false;
		} else {
			if (!(maxY <= y && y <= minY)) contains = false;	
		}

		return contains;
	}
	
	/**
	 * check if bounds contains a point
	 * @param point
	 * @return
	 */
	public boolean contains(Point point) {
		return contains(point.x, point.y);
	}


	
	@Override
	public String toString() {
		return "Bounds{" +
				"topLeft=" + topLeft() +
				", bottomRight=" + bottomRight() +
				", size=" + size +
				'}';
	}

	public Point topLeft() {
		return new Point(minX, minY);
	}
}
