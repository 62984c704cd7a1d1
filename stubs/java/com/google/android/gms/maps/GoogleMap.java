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

	/** Run once the map has loaded. */
	public interface OnMapLoadedCallback
	{
		void onMapLoaded();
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
	public final void clear()
	{
		markers.clear();
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		markerClickListener = listener;
	}

	/** Nothing is drawn, so the map counts as loaded at once. */
	public final void setOnMapLoadedCallback(OnMapLoadedCallback callback)
	{
		callback.onMapLoaded();
	}

	public final float getMaxZoomLevel()
	{
		return 21;
	}

	public final void moveCamera(CameraUpdate update)
	{
		camera = update.positionOn(this);
	}
}
