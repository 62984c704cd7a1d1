// Stand-in for Google Maps' Marker.
package com.google.android.gms.maps.model;

public final class Marker
{
	private final String id;
	private final LatLng position;

	/**
	 * Public here, while library markers come only from GoogleMap.addMarker.
	 */
	public Marker(String id, LatLng position)
	{
		this.id = id;
		this.position = position;
	}

	public final String getId()
	{
		return id;
	}

	public final LatLng getPosition()
	{
		return position;
	}
}
