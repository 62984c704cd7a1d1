// Stand-in for Google Play services: the lifecycle delegate that com.google.android.gms.a.b forwards to.
package com.google.android.gms.a;

import android.os.Bundle;

public interface a_2
{
	void a(Bundle savedInstanceState);

	void a();

	void b();

	void c();

	void d();

	void b(Bundle outState);
}
