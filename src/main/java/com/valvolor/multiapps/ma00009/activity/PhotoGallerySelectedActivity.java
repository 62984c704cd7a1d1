/*
 * Shows one photo gallery as a swipeable media gallery opened at a given photo, with that photo's
 * description, an optional web link and share actions. The starting index comes from the "INDEX"
 * extra or, after recreation, from the saved "CURRENT_INDEX". onLoadFinished builds the
 * PhotoGallery from the provider row and updateView fills the views. Page swipes arrive in
 * onPageSelected, which moves currentIndex and redraws, and share reads currentIndex to tell
 * PostMessageActivity which photo to use.
 */
package com.valvolor.multiapps.ma00009.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;
import com.valvolor.multiapps.ma00009.gallery.MediaGallery;
import com.valvolor.multiapps.ma00009.gallery.PageSelectionCallback;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.model.Photo;
import com.valvolor.multiapps.ma00009.model.PhotoGallery;
import com.valvolor.multiapps.ma00009.sharing.ShareListener;
import com.valvolor.multiapps.ma00009.sharing.ShareNetwork;
import com.valvolor.multiapps.ma00009.table.PhotoGalleryTable;
import com.facebook.UiLifecycleHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoGallerySelectedActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor>, ShareListener, PageSelectionCallback {

    private LinearLayout actionsBox;
    private MediaGallery mediaGallery;
    private TextView descriptionText;
    private TextView webPageText;
    private LinearLayout webPageButton;
    private int galleryId;

    /**
     * Null until onLoadFinished sees a row; updateView, share and updateActionBar check it first.
     */
    PhotoGallery gallery;

    private StoragePaths urlHelper;


    // View properties
    private int currentIndex = 0;
    /**
     * Set once the image list has been passed to mediaGallery, so later updateView calls only move
     * to currentIndex instead of rebuilding the pages.
     */
    private boolean galleryLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photogallery_selected);

        urlHelper  = new StoragePaths(this);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            galleryId = extras.getInt("ID_PHOTOGALLERY");
            currentIndex = extras.getInt("INDEX");
        }
        if (savedInstanceState != null) {
            // Saved state wins over the intent extra, so a recreated screen stays on the photo the
            // user had swiped to.
            currentIndex = savedInstanceState.getInt("CURRENT_INDEX", currentIndex);
        }

        // If you don't call any of the initLoader() methods, the data never gets
        // loaded. Call initLoader() from within the fragment or activity that
        // needs the loader. 
        // You normally call initLoader() in the onCreate() method of the activity or Fragment:

        // Initialize the loader with this activity as its callbacks
        getSupportLoaderManager().initLoader(MainApp.getInstance().loaderId, null, this);


        // Show the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // FACEBOOK
        uiHelper = new UiLifecycleHelper(this, null);
        // The Facebook SDK lifecycle helper is created here with no status callback.
        uiHelper.onCreate(savedInstanceState);

        updateActionBar();

        mediaGallery = (MediaGallery) findViewById(R.id.photogallery_gallery);
        mediaGallery.setPlaceholderImage(R.drawable.template_photogallery_fake);
        // Page changes come back through onPageSelected.
        mediaGallery.setPageListener(this);

        // Gallery captions area
        descriptionText = (TextView)  findViewById(R.id.txt_description);

        webPageText = (TextView) findViewById(R.id.txt_web_page);
        webPageText.setText(R.string.detail_web_page);
        webPageButton = (LinearLayout) findViewById(R.id.btn_web_page);
        // updateView shows this button only when the gallery has a non-empty link in description.
        webPageButton.setOnClickListener(new PhotoGallerySelectedShareListener(this));

        // Actions area
        actionsBox = (LinearLayout) findViewById(R.id.actions_box);

        // Banners
        banners = (BannersFactory) findViewById(R.id.banner);

        // Runs with gallery still null, so it hides the description, the web button and the
        // actions box until data arrives.
        updateView();
    }

    /**
     * Selects the row whose _id equals galleryId, which stays 0 without extras.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns a new CursorLoader
        return new CursorLoader(
                getBaseContext(),   // Parent activity context
                Provider.PHOTOGALLERY_URI,        // Table to query
                null,     // Projection to return
                "_id=" + galleryId,            // Selection clause
                null,            // No selection arguments
                null             // Default sort order
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);

        menuFacebook = menu.findItem(R.id.facebook);
        menuFacebook.setNumericShortcut('1');
        menuFacebook.setVisible(AppSettings.getInstance().socialSettings.isFacebookEnabled());
        menuFacebook.setOnMenuItemClickListener(this);

        menuTwitter = menu.findItem(R.id.twitter);
        menuTwitter.setNumericShortcut('2');
        menuTwitter.setVisible(AppSettings.getInstance().socialSettings.isTwitterEnabled());
        menuTwitter.setOnMenuItemClickListener(this);

        menuGooglePlus = menu.findItem(R.id.googleplus);
        menuGooglePlus.setNumericShortcut('3');
        menuGooglePlus.setVisible(AppSettings.getInstance().socialSettings.isGooglePlusEnabled());
        menuGooglePlus.setOnMenuItemClickListener(this);

        menuLinkedIn = menu.findItem(R.id.linkedin);
        menuLinkedIn.setNumericShortcut('4');
        menuLinkedIn.setVisible(AppSettings.getInstance().socialSettings.isLinkedInEnabled());
        menuLinkedIn.setOnMenuItemClickListener(this);

        menuSms = menu.findItem(R.id.sms);
        menuSms.setNumericShortcut('5');
        menuSms.setVisible(AppSettings.getInstance().socialSettings.isSmsEnabled());
        menuSms.setOnMenuItemClickListener(this);

        menuEmail = menu.findItem(R.id.email);
        menuEmail.setNumericShortcut('6');
        menuEmail.setVisible(AppSettings.getInstance().socialSettings.isEmailEnabled());
        menuEmail.setOnMenuItemClickListener(this);

        menuWhatsApp = menu.findItem(R.id.whatsapp);
        menuWhatsApp.setNumericShortcut('7');
        menuWhatsApp.setVisible(AppSettings.getInstance().socialSettings.canShareWhatsApp(this));
        menuWhatsApp.setOnMenuItemClickListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            gallery = new PhotoGallery();
            // Gets the value from the column.
            gallery.date = data.getLong(data.getColumnIndex("_id"));
            gallery.title = data.getString(data.getColumnIndex("title"));
            gallery.description = MainApp.addHttpPrefix(data.getString(data.getColumnIndex("link")));
            data.getLong(data.getColumnIndex("publish_date"));

            // timestamp gets each entry's position, path its "description" text and caption the
            // image directory plus its "image" name.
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
                // Parsing stops at the first bad entry; earlier photos are kept and the row is
                // still used.
                err.printStackTrace();
            }
            // Passes the gallery together with the photo at currentIndex to setGalleryData for
            // each row.
            setGalleryData(gallery, gallery.photos.get(currentIndex));
        }
        updateActionBar();
        // With gallery now set, this first full call builds the pages and moves to currentIndex.
        updateView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MainApp.getInstance().dataStore.setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered as the data store's listener only between onResume and onPause.
        MainApp.getInstance().dataStore.setListener(this);
    }

    /**
     * Opens the given link in a browser.
     */
    static void openWebPage(PhotoGallerySelectedActivity activity, String url) {
        // Static and given the activity explicitly; FLAG_ACTIVITY_NEW_TASK lets the viewer start
        // in its own task.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Sets the action bar title and background.
     */
    private void updateActionBar() {
        if (gallery != null) {
            getSupportActionBar().setTitle(gallery.title);
        }
        Drawable background = getResources().getDrawable(R.drawable.background_actionbar);
        getSupportActionBar().setBackgroundDrawable(background);
    }

    private void updateView() {
        if (gallery != null) {
            // setImages takes image paths, and each Photo's caption holds its full path, so
            // captions are collected in photo order and a list index matches currentIndex.
            if (!galleryLoaded) {
                ArrayList<String> photoSet = new ArrayList<String>();
                for(Photo item : gallery.photos) {
                    photoSet.add(item.caption);
                }
                mediaGallery.setImages(getSupportFragmentManager(), photoSet);
                galleryLoaded = true;
            }
            // Runs on every call, so both a restored index and a page change keep the pager and
            // the texts in step.
            mediaGallery.setCurrentItem(currentIndex);
            Photo photo = gallery.photos.get(currentIndex);
            if (photo != null) {
                if (photo.path != null) {
                    // Line breaks in the description become <br/>, "\r\n" first so it yields a
                    // single break: "a\r\nb" gives "a<br/>b".
                    Spanned html = Html.fromHtml(photo.path.replace("\r\n", "<br/>").replace("\n", "<br/>"));
                    descriptionText.setText(html);
                }
            }
        }


        // Like the lookup above, this reads the photo at currentIndex and assumes that index exists.
        boolean hasDescription = gallery != null && gallery.photos.get(currentIndex).path != null && !gallery.photos.get(currentIndex).path.isEmpty();
        descriptionText.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        boolean hasUrl = gallery != null && gallery.description != null && !gallery.description.isEmpty();
        webPageButton.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
        // Only the web link feeds the actions box here, so a gallery without a link hides the
        // whole box.
        boolean displayActions = hasUrl;
        actionsBox.setVisibility(displayActions ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPageSelected(int index) {
        // A notice for the page already shown is ignored; otherwise the index moves,
        // setGalleryData gets the new photo and updateView redraws the description and actions.
        if (currentIndex != index) {
            currentIndex = index;
            setGalleryData(gallery, gallery.photos.get(currentIndex));
            updateView();
        }
    }

    @Override
    public final void share(String provider) {
        // Nothing is shared until the gallery has loaded.
        if (gallery == null)
            return;
        if (provider.equalsIgnoreCase(ShareNetwork.GOOGLEPLUS.toString())) {
            // Google+ gets only the gallery title and no image; other networks go to
            // PostMessageActivity with the gallery's _id and the current photo.
            String message = gallery.title;
            MainApp.getInstance().dataStore.share(this, provider, message, null);
        }
        else {
            Intent intent = new Intent(this, PostMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("PROVIDER", provider);
            bundle.putInt("DETAIL", PhotoGalleryTable.typeCode);
            bundle.putLong("ID", gallery.date);
            // INDEX carries the photo's timestamp, which onLoadFinished set to its position in the
            // imgs array, so for loaded photos it equals currentIndex.
            bundle.putLong("INDEX", gallery.photos.get(currentIndex).timestamp);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public final void showMessage(String message) {
        // Views may only be touched from the UI thread
        runOnUiThread(new PhotoGallerySelectedErrorRunnable(this, message));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate ahead of the INDEX extra.
        outState.putInt("CURRENT_INDEX", currentIndex);

        super.onSaveInstanceState(outState);
    }
}
