// Stand-in for Google Maps' CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory
{
	public static CameraUpdate newCameraPosition(CameraPosition position)
	{
		return new CameraUpdate(position, null);
	}

	/** The padding is dropped: the stand-in has no view size to apply it to. */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding)
	{
		return new CameraUpdate(null, bounds);
	}
}
