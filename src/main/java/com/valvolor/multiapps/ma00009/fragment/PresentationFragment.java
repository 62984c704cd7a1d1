/*
 * Shows the about-us section, a text body and an image gallery filled from the about-us provider.
 * onCreateView sets up the views, draws whatever slide is already held and starts a CursorLoader.
 * onLoadFinished turns the rows into an AboutUs slide, mapping its JSON image list to file paths,
 * and updateDescription pushes the slide into the gallery and the text view. The slide field is
 * the state these methods share, and onPause stores the banner position in the shared settings.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.activity.BaseActivity;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;
import com.valvolor.multiapps.ma00009.gallery.MediaGallery;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.model.AboutUs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class PresentationFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    private TextView descriptionView;
    private MediaGallery gallery;
    private StoragePaths storage;
    /**
     * Null until the first load; it is kept on the instance, so a rebuilt view shows the last
     * loaded slide straight away.
     */
    private AboutUs slide;
    private BannersFactory banners;

    public static PresentationFragment newInstance() {
        return new PresentationFragment();
    }

    private void updateDescription() {
        ArrayList<String> images = slide != null ? slide.images : null;

        gallery.setImages(getFragmentManager(), images);

        if (slide != null && slide.text != null) {
            // Line breaks become <br/> because HTML collapses raw newlines; CRLF is replaced first
            // so the pair yields one break, e.g. "a\r\nb\nc" becomes "a<br/>b<br/>c".
            Spanned spanned = Html.fromHtml(slide.text.replace("\r\n", "<br/>").
                    replace("\n", "<br/>"));
            descriptionView.setText(spanned);
        }

        // INVISIBLE rather than GONE keeps the text area's space when there is no text.
        descriptionView.setVisibility(slide != null && slide.text  != null
                && !slide.text.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return new CursorLoader(getActivity(), Provider.ABOUTUS_URI, null,
                null, null, null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_presentation, null);

        BaseActivity activity = (BaseActivity) getActivity();
        activity.getSupportActionBar().setTitle(AppSettings.getInstance()
                .getSectionTitle(BaseActivity.SECTION_ABOUT_US));

        gallery = (MediaGallery) view.findViewById(R.id.presentation_gallery);
        descriptionView = (TextView) view.findViewById(R.id.txt_description);

        // Before any load, slide is null, so the gallery gets null images and the text stays
        // hidden.
        updateDescription();

        // Must exist before initLoader, since onLoadFinished builds image paths from it.
        storage = new StoragePaths(getActivity());

        getLoaderManager().initLoader(
                MainApp.getInstance().loaderId, null, this);

        banners = (BannersFactory) view.findViewById(R.id.banner);
        return view;
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Rewinds because the loader can redeliver a cursor that was already read to its end.
        data.moveToPosition(-1);

        int indexDetail = data.getColumnIndex("detail"),
                indexImages =  data.getColumnIndex("imgs");

        // Each row replaces slide, so only the last row is shown; an empty cursor leaves the
        // previous slide in place.
        while (data.moveToNext()) {
            slide = new AboutUs();
            slide.text = data.getString(indexDetail);

            String jsonImages = data.getString(indexImages);

            // A malformed image array is logged and skipped (the column is never null); the text of
            // that row is still kept.
            try {
                JSONArray array = new JSONArray(jsonImages);

                for (int i = 0; i < array.length(); i++) {
                    String path = array.getString(i);

                    // Empty entries are skipped; e.g. ["a.jpg", ""] adds one path, the about-us
                    // dir plus "/img/a.jpg".
                    if (!path.isEmpty()) {
                        slide.images.add(storage.getAboutusDir()
                                + "/img/" + path);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updateDescription();
    }

    /**
     * Nothing to release: row data is copied into slide and the cursor is not kept.
     */
    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {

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
