/*
 * Stand-in for Google Maps v1's ItemizedOverlay: the items populate() reads from the subclass, and
 * their centre; onTap(index) is the hook for a tapped marker. It draws no markers.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final List<Item> items = new ArrayList<Item>();

	/**
	 * The default marker is ignored, where the library draws it for each item.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	/** The middle of the items' bounds. */
	public GeoPoint getCenter() {
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE, minLng = Integer.MAX_VALUE, maxLng = Integer.MIN_VALUE;
		for (Item item : items) {
			minLat = Math.min(minLat, item.point.getLatitudeE6());
			maxLat = Math.max(maxLat, item.point.getLatitudeE6());
			minLng = Math.min(minLng, item.point.getLongitudeE6());
			maxLng = Math.max(maxLng, item.point.getLongitudeE6());
		}
		return new GeoPoint((int) (((long) minLat + maxLat) / 2), (int) (((long) minLng + maxLng) / 2));
	}

	/** Sets the marker's bounds so that its bottom centre is on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	/**
	 * Nothing here calls it, where the library calls it when a marker is tapped.
	 */
	protected boolean onTap(int index) {
		return false;
	}
}
