// Stand-in for Google Play services: hands a newly made delegate to DeferredLifecycleHelper and runs its queued operations.
package com.google.android.gms.dynamic;

public final class OnDelegateCreatedListener<T extends LifecycleDelegate>
{
	private final DeferredLifecycleHelper<T> helper;

	OnDelegateCreatedListener(DeferredLifecycleHelper<T> helper)
	{
		this.helper = helper;
	}

	public final void onDelegateCreated(T delegate)
	{
		this.helper.delegate = delegate;
		for (LifecycleOperation operation : this.helper.pendingOperations)
			operation.run();
		this.helper.pendingOperations.clear();
		this.helper.savedState = null;
	}
}
