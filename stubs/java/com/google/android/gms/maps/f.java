// Stand-in for Google Maps: the callback run once the map has loaded.
package com.google.android.gms.maps;

public interface f
{
	void a();
}
