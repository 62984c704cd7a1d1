// Stand-in for Google Maps' MapView: runs its lifecycle through com.google.android.gms.dynamic.DeferredLifecycleHelper and holds an in-memory GoogleMap; draws nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

/**
 * Draws nothing and loads no Google Play services: the delegate is made at once and only holds an
 * in-memory GoogleMap.
 */
public class MapView extends FrameLayout
{
	private final Helper helper = new Helper();

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** The map, or null before the view is created. */
	public final GoogleMap getMap()
	{
		return helper.getDelegate() == null ? null : helper.getDelegate().map;
	}

	public final void onCreate(Bundle savedInstanceState)
	{
		helper.onCreate(savedInstanceState);
	}

	public final void onResume()
	{
		helper.onResume();
	}

	public final void onPause()
	{
		helper.onPause();
	}

	public final void onDestroy()
	{
		helper.onDestroy();
	}

	public final void onLowMemory()
	{
		helper.onLowMemory();
	}

	public final void onSaveInstanceState(Bundle outState)
	{
		helper.onSaveInstanceState(outState);
	}

	static final class Helper extends DeferredLifecycleHelper<Delegate>
	{
		@Override
		protected final void createDelegate(OnDelegateCreatedListener<Delegate> holder)
		{
			holder.onDelegateCreated(new Delegate());
		}
	}

	static final class Delegate implements LifecycleDelegate
	{
		GoogleMap map;

		@Override
		public final void onCreate(Bundle savedInstanceState)
		{
			map = new GoogleMap();
		}

		@Override
		public final void onResume()
		{
		}

		@Override
		public final void onPause()
		{
		}

		@Override
		public final void onDestroy()
		{
			map.clear();
		}

		@Override
		public final void onLowMemory()
		{
		}

		/**
		 * Nothing is saved here, so the camera is not kept when the view is recreated, unlike the
		 * library's MapView.
		 */
		@Override
		public final void onSaveInstanceState(Bundle outState)
		{
		}
	}
}
