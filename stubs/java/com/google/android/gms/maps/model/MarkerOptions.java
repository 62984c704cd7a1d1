// Stand-in for Google Maps' MarkerOptions.
package com.google.android.gms.maps.model;

public final class MarkerOptions
{
	public LatLng position;

	public final MarkerOptions position(LatLng position)
	{
		this.position = position;
		return this;
	}
}
