// Stand-in for Google Maps: the CameraPosition builder.
package com.google.android.gms.internal;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class h
{
	private LatLng target;
	private float zoom;
	private float tilt;
	private float bearing;

	public final h a(LatLng target)
	{
		this.target = target;
		return this;
	}

	/** Zoom. */
	public final h a(float zoom)
	{
		this.zoom = zoom;
		return this;
	}

	/** Bearing. */
	public final h b(float bearing)
	{
		this.bearing = bearing;
		return this;
	}

	/** Tilt. */
	public final h c(float tilt)
	{
		this.tilt = tilt;
		return this;
	}

	public final CameraPosition a()
	{
		return new CameraPosition(target, zoom, tilt, bearing);
	}
}
