// Stand-in for Google Maps' CameraUpdate: a camera move, to a position or fitting bounds.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate
{
	private final CameraPosition position;
	private final LatLngBounds bounds;

	CameraUpdate(CameraPosition position, LatLngBounds bounds)
	{
		this.position = position;
		this.bounds = bounds;
	}

	/** The camera after the move: a bounds fit centres on them at the widest zoom that holds their span. */
	final CameraPosition positionOn(GoogleMap map)
	{
		if (position != null)
			return position;
		double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, bounds.northeast.longitude - bounds.southwest.longitude);
		float zoom = span > 0 ? (float) Math.min(map.getMaxZoomLevel(), Math.log(360 / span) / Math.log(2)) : map.getMaxZoomLevel();
		return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
	}
}
