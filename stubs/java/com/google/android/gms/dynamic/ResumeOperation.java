// Stand-in for Google Play services: the queued resume operation of DeferredLifecycleHelper.
package com.google.android.gms.dynamic;

final class ResumeOperation
	implements LifecycleOperation
{
	private final DeferredLifecycleHelper<?> helper;

	ResumeOperation(DeferredLifecycleHelper<?> helper)
	{
		this.helper = helper;
	}

	@Override
	public final int getState()
	{
		return 5;
	}

	@Override
	public final void run()
	{
		this.helper.delegate.onResume();
	}
}
