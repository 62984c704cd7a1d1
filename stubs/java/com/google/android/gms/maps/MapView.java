// Stand-in for Google Maps' MapView: runs its lifecycle through com.google.android.gms.a.b and holds an in-memory GoogleMap; draws nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.a.a_2;
import com.google.android.gms.a.k;

public class MapView extends FrameLayout
{
	private final Helper helper = new Helper();

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** The map, or null before the view is created. */
	public final GoogleMap a()
	{
		return helper.a() == null ? null : helper.a().map;
	}

	public final void a(Bundle savedInstanceState)
	{
		helper.a(savedInstanceState);
	}

	public final void b()
	{
		helper.b();
	}

	public final void c()
	{
		helper.c();
	}

	public final void d()
	{
		helper.d();
	}

	public final void e()
	{
		helper.e();
	}

	public final void b(Bundle outState)
	{
		helper.b(outState);
	}

	static final class Helper extends com.google.android.gms.a.b<Delegate>
	{
		@Override
		protected final void a(k<Delegate> holder)
		{
			holder.a(new Delegate());
		}
	}

	static final class Delegate implements a_2
	{
		GoogleMap map;

		@Override
		public final void a(Bundle savedInstanceState)
		{
			map = new GoogleMap();
		}

		@Override
		public final void a()
		{
		}

		@Override
		public final void b()
		{
		}

		@Override
		public final void c()
		{
			map.b();
		}

		@Override
		public final void d()
		{
		}

		@Override
		public final void b(Bundle outState)
		{
		}
	}
}
