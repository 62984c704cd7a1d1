/*
 * Shows coupons from Provider.COUPON_URI in a list. onCreateView wires up the list, the adapter
 * and the empty text, then starts a CursorLoader. The loader's callback swaps the cursor into
 * CouponAdapter and toggles between the list and the empty text. The query keeps non-private rows
 * plus any ids from the preferences coupon filter, newest publish_date first.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.activity.BaseActivity;
import com.valvolor.multiapps.ma00009.adapter.CouponAdapter;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;

public final class ContactListFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor>
{
	private CouponAdapter adapter;
	private TextView emptyText;
	private ListView listView;

	private BannersFactory banners;
	/**
	 * Set only when the attaching activity implements ItemIdSelectionListener; otherwise it stays
	 * null.
	 */
	ItemIdSelectionListener host;

	public ContactListFragment()
	{
	}

	public static ContactListFragment newInstance()
	{
		ContactListFragment fragment = new ContactListFragment();
		return fragment;
	}

	@Override
	public final void onAttach(Activity activity)
	{
		if (activity instanceof ItemIdSelectionListener)
		{
			host = (ItemIdSelectionListener) activity;
		}
		super.onAttach(activity);
	}

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		String selection = "private = 0 ";
		// The coupon filter array is both the count of placeholders built here and the selection
		// arguments below, so the two always match in length.
		int len = MainApp.getInstance().preferences.getCouponFilter().length;
		for (int i = 0; i < len; i++)
		{
			// This test holds on every pass, so each filter id appends OR _id = ?. With two ids
			// the selection is private = 0 OR _id = ? OR _id = ?, and the two filter values bind
			// to the placeholders in order. An empty filter leaves only private = 0.
			if (i < len)
			{
				selection += "OR ";
			}
			selection += "_id = ? ";
		}
		return new CursorLoader(getActivity(), Provider.COUPON_URI, null, selection,
				MainApp.getInstance().preferences.getCouponFilter(), "publish_date COLLATE NOCASE DESC");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_list, null);

		((BaseActivity) getActivity()).getSupportActionBar()
				.setTitle(AppSettings.getInstance().getSectionTitle(BaseActivity.SECTION_COUPONS));
		view.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		listView = (ListView) view.findViewById(R.id.listView);
		// Item clicks go to ItemIdClickForwarder, which is handed this fragment.
		listView.setOnItemClickListener(new ItemIdClickForwarder(this));

		emptyText = (TextView) view.findViewById(R.id.txt_no_item_found);
		// The adapter starts with no cursor; rows appear only once onLoadFinished swaps one in.
		adapter = new CouponAdapter(getActivity(), null);
		listView.setAdapter(adapter);

		// The loader id comes from MainApp, and ContactsFragment uses the same id with its own
		// loader.
		getLoaderManager().initLoader(MainApp.getInstance().loaderId, null, this);

		banners = (BannersFactory) view.findViewById(R.id.banner);

		return view;
	}

	@Override
	public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		// The empty-state text shows in place of the list when the result is empty.
		emptyText.setVisibility(cursor.getCount() > 0 ? View.GONE : View.VISIBLE);
		listView.setVisibility(cursor.getCount() > 0 ? View.VISIBLE : View.GONE);
		adapter.swapCursor(cursor);
	}

	@Override
	public final void onLoaderReset(Loader<Cursor> loader)
	{
		// Dropping the cursor keeps the adapter from reading a cursor the loader is about to
		// release.
		adapter.swapCursor(null);
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		if (banners != null)
		{
			// The banner's current position is written to the shared AppSettings so the banner
			// index survives leaving this screen.
			AppSettings.getInstance().banners.setBannerIndex(banners.getCurrentPosition());
		}
	}
}
