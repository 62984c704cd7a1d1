/*
 * Lists product categories from the category provider through a CursorLoader and passes taps to
 * the host activity. onCreateView builds the list and starts the loader. onLoadFinished then swaps
 * the cursor into the adapter and switches between the list and the empty message, and
 * onLoaderReset drops the cursor. Taps go through ListItemClickListener to the ListCallbacks
 * activity captured in onAttach, and onPause stores the banner position in the shared settings.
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
import com.valvolor.multiapps.ma00009.adapter.CategoryAdapter;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;

public final class CategoryListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private TextView emptyView;
    private ListView listView;
    private CategoryAdapter adapter;
    private BannersFactory banners;

    /**
     * Package-visible so ListItemClickListener can read it at click time; it stays null when the
     * activity does not implement ListCallbacks, and taps are then ignored.
     */
    ListCallbacks callbacks;

    public static CategoryListFragment newInstance() {
        return new CategoryListFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        if (activity instanceof ListCallbacks) {
            callbacks = (ListCallbacks) activity;
        }

        super.onAttach(activity);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Single-level mode lists every row that has a parent (parent greater than -1); otherwise
        // it lists only top-level rows, whose parent is -1.
        String where = AppSettings.getInstance().isCategorySingleLevel() ? "parent> -1" : "parent= -1";
        // Rows sort by the _order column, with ties broken by title ignoring case.
        return new CursorLoader(getActivity(), Provider.CATEGORY_URI, null,
                where, null, "_order, title COLLATE NOCASE ASC");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_list, null);

        // The cast fails unless the host is a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.getSupportActionBar().setTitle(AppSettings.getInstance()
                .getSectionTitle(BaseActivity.SECTION_PRODUCTS));

        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ListItemClickListener(this));

        emptyView = (TextView) view.findViewById(R.id.txt_no_item_found);
        adapter = new CategoryAdapter(getActivity(), null);

        listView.setAdapter(adapter);

        // The views and adapter are set first because an existing loader may hand over its data at
        // once, reaching onLoadFinished.
        getLoaderManager().initLoader(
                MainApp.getInstance().loaderId, null, this);

        banners = (BannersFactory) view.findViewById(R.id.banner);

        return view;
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A zero-row cursor shows only the empty message; any row shows only the list.
        emptyView.setVisibility(data.getCount() > 0 ? View.GONE : View.VISIBLE);
        listView.setVisibility(data.getCount() > 0 ? View.VISIBLE : View.GONE);
        adapter.changeCursor(data);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        adapter.changeCursor(null);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (banners != null) {
            AppSettings.getInstance().banners.setBannerIndex(
                    banners.getCurrentPosition());
        }
    }
}
