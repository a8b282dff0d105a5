/* Stand-in for Google Maps v1's Overlay: a layer of a MapView; draws nothing. */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
