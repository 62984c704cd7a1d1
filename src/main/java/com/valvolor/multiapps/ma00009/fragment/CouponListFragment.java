/*
 * Lists news rows from the content provider, newest publish_date first, limited to public rows and
 * those whose ids are in the app's news filter preference. onCreateView only inflates the layout
 * and sets the title. The list, empty text, adapter and click listener are bound in onResume,
 * which then starts the loader, so onLoadFinished depends on onResume having run first. Row taps
 * reach the host through CouponItemClickListener, and pausing saves the banner position.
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
import com.valvolor.multiapps.ma00009.adapter.NewsAdapter;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;

public final class CouponListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Set only if the host implements CouponSelectionListener; while it is null,
     * CouponItemClickListener drops taps.
     */
    CouponSelectionListener listener;
    private ListView listView;
    private TextView emptyView;
    private NewsAdapter adapter;
    private BannersFactory bannerView;

    public static CouponListFragment newInstance() {
        return new CouponListFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        if (activity instanceof CouponSelectionListener) {
            listener = (CouponSelectionListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Public items plus the private items whose ids are allowed
        String selection = "private = 0 ";

        // Adds one OR _id = ? term per filter id, so the placeholders match the same array passed
        // as selection arguments. For two ids the clause reads private = 0 OR _id = ? OR _id = ?,
        // and an empty filter leaves only private = 0.
        int idsLength = MainApp.getInstance().preferences.getNewsFilter().length;
        for (int j = 0; j < idsLength; j++) {
            if (j < idsLength) {
                selection += "OR ";
            }
            selection += "_id = ? ";
        }
        return new CursorLoader(this.getActivity(),
                Provider.NEWS_URI, null, selection,
                MainApp.getInstance().preferences.getNewsFilter(),
                "publish_date COLLATE NOCASE DESC");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list, null);

        // The host must be a BaseActivity with a support action bar, or this line fails.
        BaseActivity ma = (BaseActivity) this.getActivity();
        ma.getSupportActionBar().setTitle(AppSettings.getInstance().getSectionTitle(BaseActivity.SECTION_NEWS));

        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        return view;
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        // An empty result hides the list and shows the empty text instead.
        emptyView.setVisibility((cursor.getCount() > 0) ? View.GONE : View.VISIBLE);
        listView.setVisibility((cursor.getCount() > 0) ? View.VISIBLE : View.GONE);
        adapter.swapCursor(cursor);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // The loader's cursor is about to become unavailable, so the adapter must drop it.
        adapter.swapCursor(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // bannerView is null until the first onResume, so a pause before that saves nothing.
        if (bannerView != null) {
            AppSettings.getInstance().banners.setBannerIndex(bannerView.getCurrentPosition());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = this.getView();

        // Rebound on every resume, so each resume installs a new adapter and click listener.
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new CouponItemClickListener(this));

        emptyView = (TextView) view.findViewById(R.id.txt_no_item_found);
        adapter = new NewsAdapter(this.getActivity(), null);

        listView.setAdapter(adapter);

        // initLoader reuses this fragment's loader with the given id when one exists and
        // redelivers its data to onLoadFinished, which fills the adapter just created.
        LoaderManager loaderMng = this.getLoaderManager();
        // The app-wide loader id, so both list fragments share one id.
        loaderMng.initLoader(MainApp.getInstance().loaderId, null, this);

        bannerView = (BannersFactory)view.findViewById(R.id.banner);
    }
}
