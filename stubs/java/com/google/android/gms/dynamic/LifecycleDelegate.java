// Stand-in for Google Play services' LifecycleDelegate, which DeferredLifecycleHelper forwards to (called members only).
package com.google.android.gms.dynamic;

import android.os.Bundle;

public interface LifecycleDelegate
{
	void onCreate(Bundle savedInstanceState);

	void onResume();

	void onPause();

	void onDestroy();

	void onLowMemory();

	void onSaveInstanceState(Bundle outState);
}
