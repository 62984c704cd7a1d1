// Stand-in for Google Play services: a lifecycle operation that com.google.android.gms.a.b queues until its delegate exists.
package com.google.android.gms.a;

interface f
{
	/** The lifecycle state the operation brings the delegate to. */
	int a();

	void b();
}
