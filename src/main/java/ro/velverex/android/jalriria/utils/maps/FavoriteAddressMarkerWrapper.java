/*
 * Pairs a map Marker with the OrderAddress it stands for, so code holding one can reach the other;
 * both fields stay null until their setters run.
 */
package ro.velverex.android.jalriria.utils.maps;

import com.google.android.gms.maps.model.Marker;

import ro.velverex.android.jalriria.models.OrderAddress;

public class FavoriteAddressMarkerWrapper {
	private Marker marker;
	private OrderAddress address;
	
	public OrderAddress getAddress() {
		return address;
	}
	public Marker getMarker() {
		return marker;
	}
	public void setAddress(OrderAddress address) {
		this.address = address;
	}
	public void setMarker(Marker marker) {
		this.marker = marker;
	}
}
