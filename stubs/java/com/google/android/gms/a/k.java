// Stand-in for Google Play services: hands a newly made delegate to com.google.android.gms.a.b and runs its queued operations.
package com.google.android.gms.a;

public final class k<T extends a_2>
{
	private final b<T> helper;

	k(b<T> helper)
	{
		this.helper = helper;
	}

	public final void a(T delegate)
	{
		this.helper.a = delegate;
		for (f operation : this.helper.c)
			operation.b();
		this.helper.c.clear();
		this.helper.b_3 = null;
	}
}
