/*
 * Lists every row of the provider's photo gallery content, newest publish_date first, with no
 * selection. onCreateView only inflates the layout and sets the title. The list, empty text,
 * adapter and click listener are bound in onResume before the loader starts, so onLoadFinished
 * needs onResume to have run. Taps reach the host through NewsItemClickListener, and the banner
 * position is saved on pause.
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
import com.valvolor.multiapps.ma00009.adapter.PhotogalleryAdapter;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;

public final class NewsListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Null unless the host activity implements IdSelectListener.
     */
    IdSelectListener listener;
    private ListView listView;
    private TextView emptyView;
    private PhotogalleryAdapter adapter;
    private BannersFactory bannerView;

    public static NewsListFragment newInstance() {
        return new NewsListFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        if (activity instanceof IdSelectListener) {
            listener = (IdSelectListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return new CursorLoader(this.getActivity(),
                Provider.PHOTOGALLERY_URI, null, null, null,
                "publish_date COLLATE NOCASE DESC");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list, null);

        // Requires a BaseActivity host; the title comes from the photogallery section setting.
        BaseActivity ma = (BaseActivity) this.getActivity();
        ma.getSupportActionBar().setTitle(AppSettings.getInstance().getSectionTitle(BaseActivity.SECTION_PHOTOGALLERY));

        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        return view;
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        // The empty text shows in place of the list when the cursor is empty.
        emptyView.setVisibility((cursor.getCount() > 0) ? View.GONE : View.VISIBLE);
        listView.setVisibility((cursor.getCount() > 0) ? View.VISIBLE : View.GONE);
        adapter.swapCursor(cursor);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // The loader's cursor is about to become unavailable, so the adapter must let go of it.
        adapter.swapCursor(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // bannerView is null before the first onResume, so an early pause skips saving the
        // position.
        if (bannerView != null) {
            AppSettings.getInstance().banners.setBannerIndex(bannerView.getCurrentPosition());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = this.getView();

        // Rebound on each resume, so each resume installs a fresh adapter and click listener.
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new NewsItemClickListener(this));

        emptyView = (TextView) view.findViewById(R.id.txt_no_item_found);
        adapter = new PhotogalleryAdapter(this.getActivity(), null);

        listView.setAdapter(adapter);

        LoaderManager loaderMng = this.getLoaderManager();
        // initLoader reuses this fragment's loader with that id if one exists and redelivers its
        // data to onLoadFinished, which fills the new adapter.
        loaderMng.initLoader(MainApp.getInstance().loaderId, null, this);

        bannerView = (BannersFactory)view.findViewById(R.id.banner);
    }
}
