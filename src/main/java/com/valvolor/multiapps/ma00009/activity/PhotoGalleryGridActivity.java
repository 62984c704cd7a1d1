/*
 * Shows the photos of one gallery in a grid. onCreate reads the gallery id from "ID_PHOTOGALLERY",
 * queries its title at once for the action bar, attaches an empty adapter and starts a
 * CursorLoader. onLoadFinished then parses the gallery's imgs JSON into Photo objects and hands
 * them to the adapter.
 */
package com.valvolor.multiapps.ma00009.activity;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.MenuItem;
import android.widget.GridView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.adapter.PhotoGridAdapter;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.model.Photo;
import com.valvolor.multiapps.ma00009.model.PhotoGallery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoGalleryGridActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private GridView gridView;

    private PhotoGridAdapter adapter;

    private String galleryTitle;
    private PhotoGallery gallery;

    private StoragePaths urlHelper;

    /**
     * Stays 0 without extras; both the title query and the loader select on it.
     */
    int galleryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photogallery_grid);

        urlHelper  = new StoragePaths(this);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            galleryId = extras.getInt("ID_PHOTOGALLERY");
            // Runs synchronously so the title is set before the loader returns; if several rows
            // match the last title is kept, and with none the title is set to null.
            Cursor c = getContentResolver().query(Provider.PHOTOGALLERY_URI, null, "_id = " + galleryId, null, "title");
            while (c.moveToNext()) {
                galleryTitle = c.getString(c.getColumnIndex("title"));
            }
            c.close();

            getSupportActionBar().setTitle(galleryTitle);
        }

        // Show the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable background = getResources().getDrawable(R.drawable.background_actionbar);
        getSupportActionBar().setBackgroundDrawable(background);

        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new PhotoGalleryGridItemListener(this));

        // Gallery photos
        adapter = new PhotoGridAdapter(this, null);
        // The adapter starts with no data and is filled by setPhotos after the load.
        gridView.setAdapter(adapter);

        // Initialize the loader with this activity as its callbacks
        getSupportLoaderManager().initLoader(MainApp.getInstance().loaderId, null, this);

        banners = (BannersFactory) findViewById(R.id.banner);
    }

    /**
     * Returns every column, sorted by title ignoring case.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns a new CursorLoader
        return new CursorLoader(
                this,   // Parent activity context
                Provider.PHOTOGALLERY_URI,        // Table to query
                null,     // Projection to return
                "_id = " + galleryId,            // Selection clause
                null,            // No selection arguments
                "title COLLATE NOCASE ASC"             // Sort by title
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Rewinds first because the loader can deliver a cursor that was already walked.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            gallery = new PhotoGallery();
            // Gets the value from the column.
            gallery.date = data.getLong(data.getColumnIndex("_id"));
            gallery.title = data.getString(data.getColumnIndex("title"));
            // description holds the link column as read, and date, set above, holds _id.
            gallery.description = data.getString(data.getColumnIndex("link"));
            data.getLong(data.getColumnIndex("publish_date"));
            // Each imgs entry is an object: its position becomes timestamp, "description" becomes
            // path and "image" is joined to the gallery image directory as caption, so a second
            // entry {"description":"x","image":"b.jpg"} gives timestamp 1, path "x" and caption
            // getPhotogalleryImgDir() + "b.jpg".
            String images = data.getString(data.getColumnIndex("imgs"));
            try {
                JSONArray array = new JSONArray(images);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject img = array.getJSONObject(i);
                    Photo photo = new Photo();
                    photo.timestamp = i;
                    photo.path = img.getString("description");
                    photo.caption = urlHelper.getPhotogalleryImgDir() + img.getString("image");
                    gallery.photos.add(photo);
                }
            } catch (JSONException err) {
                // A bad entry stops parsing; photos added before it remain in the gallery and
                // still reach the adapter.
                err.printStackTrace();
            }
        }
        // Hand the photos to the grid adapter
        if (gallery != null) {
            adapter.setPhotos(gallery.photos);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up button acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refresh the grid when returning to this screen
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
