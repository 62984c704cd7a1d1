// Stand-in for Google Maps' GoogleMap: keeps markers, camera and listeners in memory; draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap
{
	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	public final List<Marker> markers = new ArrayList<Marker>();
	public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
	public OnMarkerClickListener markerClickListener;

	public final Marker addMarker(MarkerOptions options)
	{
		Marker marker = new Marker("m" + markers.size(), options.position);
		markers.add(marker);
		return marker;
	}

	/** Removes every marker. */
	public final void b()
	{
		markers.clear();
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		markerClickListener = listener;
	}

	/** Map-loaded callback: nothing is drawn, so the map counts as loaded at once. */
	public final void a(f callback)
	{
		callback.a();
	}

	/** Maximum zoom level. */
	public final float a()
	{
		return 21;
	}

	/** Moves the camera. */
	public final void a(CameraUpdate update)
	{
		camera = update.a(this);
	}
}
