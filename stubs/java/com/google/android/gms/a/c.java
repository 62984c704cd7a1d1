// Stand-in for Google Play services: the queued create operation of com.google.android.gms.a.b.
package com.google.android.gms.a;

import android.os.Bundle;

final class c
	implements f
{
	private final b helper;
	private final Bundle bundle;

	c(b helper, Bundle bundle)
	{
		this.helper = helper;
		this.bundle = bundle;
	}

	@Override
	public final int a()
	{
		return 1;
	}

	@Override
	public final void b()
	{
		this.helper.a.a(this.bundle);
	}
}
