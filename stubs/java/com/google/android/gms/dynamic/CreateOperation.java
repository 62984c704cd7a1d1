// Stand-in for Google Play services: the queued create operation of DeferredLifecycleHelper.
package com.google.android.gms.dynamic;

import android.os.Bundle;

final class CreateOperation
	implements LifecycleOperation
{
	private final DeferredLifecycleHelper<?> helper;
	private final Bundle bundle;

	CreateOperation(DeferredLifecycleHelper<?> helper, Bundle bundle)
	{
		this.helper = helper;
		this.bundle = bundle;
	}

	@Override
	public final int getState()
	{
		return 1;
	}

	@Override
	public final void run()
	{
		this.helper.delegate.onCreate(this.bundle);
	}
}
