/* Stand-in for Google Maps v1's MyLocationOverlay (the type alone; no location is shown). */
package com.google.android.maps;

public class MyLocationOverlay extends Overlay {
}
