/*
 * Computes the great-circle distance between two latitude/longitude points given in degrees, using
 * the haversine formula on a sphere of radius 3958.75 miles, and returns it in whole metres.
 */
package net.zenvevik.android.utils;

public abstract class MapUtils {
	public static int CalculateDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
		double radius = 3958.75; //in miles

		double latitudeDistance = Math.toRadians(endLatitude - startLatitude);
		double longitudeDistance = Math.toRadians(endLongitude - startLongitude);

		double a = Math.sin(latitudeDistance / 2) * Math.sin(latitudeDistance / 2) + Math.cos(Math.toRadians(startLatitude)) * Math.cos(Math.toRadians(endLatitude)) * Math.sin(longitudeDistance / 2) * Math.sin(longitudeDistance / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

		double distanceInMiles = radius * c;
		// Miles are multiplied by 1609 to get metres, and the int cast truncates the result.
		// Example: one degree of latitude gives c of about 0.017453, which is 69.09 miles or
		// 111170 metres.
		double distanceInMeters = distanceInMiles * 1609;

		return (int) (distanceInMeters);
	}
}
