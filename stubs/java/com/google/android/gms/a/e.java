// Stand-in for Google Play services: the queued resume operation of com.google.android.gms.a.b.
package com.google.android.gms.a;

final class e
	implements f
{
	private final b helper;

	e(b helper)
	{
		this.helper = helper;
	}

	@Override
	public final int a()
	{
		return 5;
	}

	@Override
	public final void b()
	{
		this.helper.a.a();
	}
}
