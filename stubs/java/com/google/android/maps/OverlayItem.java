/* Stand-in for Google Maps v1's OverlayItem: a marked point with its snippet. */
package com.google.android.maps;

public class OverlayItem {
	final GeoPoint point;
	private final String snippet;

	/**
	 * The title is dropped, where the library keeps it for getTitle.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.snippet = snippet;
	}

	public String getSnippet() {
		return snippet;
	}
}
