/* Stand-in for Google Maps v1's MapController: keeps the centre its MapView shows. */
package com.google.android.maps;

public class MapController {
	GeoPoint center;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	/**
	 * The zoom level is ignored, unlike the library.
	 */
	public void setZoom(int zoomLevel) {
	}
}
