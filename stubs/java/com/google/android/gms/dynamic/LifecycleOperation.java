// Stand-in for Google Play services: a lifecycle operation that DeferredLifecycleHelper queues until its delegate exists.
package com.google.android.gms.dynamic;

interface LifecycleOperation
{
	/** The lifecycle state the operation brings the delegate to. */
	int getState();

	void run();
}
