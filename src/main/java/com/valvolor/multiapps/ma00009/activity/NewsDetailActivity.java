/*
 * Shows one news row from the provider and lets the user share it, open its link or mail a request
 * for information. onCreate reads the row id from the "ID_NEWS" extra, wires the views and starts
 * a CursorLoader. onLoadFinished turns the row into the newsItem Coupon, fills the title,
 * description, gallery and date, and hides any action whose data is missing. share and
 * requestInformation read newsItem, so both depend on the load having finished. The activity is
 * the data store's listener only between onResume and onPause.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;
import com.valvolor.multiapps.ma00009.gallery.MediaGallery;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.model.Coupon;
import com.valvolor.multiapps.ma00009.sharing.ShareListener;
import com.valvolor.multiapps.ma00009.sharing.ShareNetwork;
import com.valvolor.multiapps.ma00009.table.NewsTable;
import com.facebook.UiLifecycleHelper;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Row fields are held in a Coupon: date gets the _id column, summary the detail text, expiresAt
 * the publish date, code the mail address and shop the link.
 */
public class NewsDetailActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor>, ShareListener {

    private LinearLayout actionsBox;
    private MediaGallery mediaGallery;
    private TextView descriptionText;
    private TextView dateText;
    private TextView webPageText;
    private LinearLayout webPageButton;
    private TextView requestInformationText;
    private LinearLayout requestInformationButton;
    /**
     * Stays 0 when the intent carries no extras, so the loader then selects "_id=0".
     */
    private long newsId;
    /**
     * Null until onLoadFinished sees a row; share and updateActionBar check for null, while
     * requestInformation reads it directly.
     */
    Coupon newsItem;

    private StoragePaths urlHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        urlHelper  = new StoragePaths(this);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            newsId = extras.getLong("ID_NEWS");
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
        // The Facebook SDK lifecycle helper is built with no status callback and receives the same
        // saved state as the activity.
        uiHelper.onCreate(savedInstanceState);

        // Runs before any data exists, so only the background is set here; the title follows once
        // onLoadFinished calls it again.
        updateActionBar();

        mediaGallery = (MediaGallery) findViewById(R.id.news_gallery);
        // Placeholder for the gallery; the real image paths arrive later from onLoadFinished.
        mediaGallery.setPlaceholderImage(R.drawable.template_news_fake);

        // Gallery captions area
        descriptionText = (TextView)  findViewById(R.id.txt_description);
        dateText = (TextView) findViewById(R.id.txt_date);

        webPageText = (TextView) findViewById(R.id.txt_web_page);
        webPageText.setText(R.string.detail_web_page);
        webPageButton = (LinearLayout) findViewById(R.id.btn_web_page);
        // The button is hidden in onLoadFinished unless the loaded item has a non-empty shop link.
        webPageButton.setOnClickListener(new NewsDetailSocialClickListener(this));

        requestInformationText = (TextView) findViewById(R.id.txt_request_information);
        // The label comes from the app's text settings rather than a string resource; the button
        // stays visible only when the item has a mail address in code.
        requestInformationText.setText(AppSettings.getInstance().textSettings.getRequestInfo(getBaseContext()));

        requestInformationButton = (LinearLayout) findViewById(R.id.btn_request_information);
        requestInformationButton.setOnClickListener(new NewsDetailActionClickListener(this));

        // Actions area
        actionsBox = (LinearLayout) findViewById(R.id.actions_box);

        // Banners
        banners = (BannersFactory) findViewById(R.id.banner);
    }

    /**
     * Selects the row whose _id equals newsId, returning every column, since onLoadFinished reads
     * title, detail, publish_date, mail, link and imgs by name.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns a new CursorLoader
        return new CursorLoader(
                getBaseContext(),   // Parent activity context
                Provider.NEWS_URI,        // Table to query
                null,     // Projection to return
                "_id=" + newsId,            // Selection clause
                null,            // No selection arguments
                null             // Default sort order
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);

        // Each share item gets a numeric shortcut from 1 to 7 and is shown only if the matching
        // social setting allows it; the menu item fields are inherited, and this activity handles
        // their clicks.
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
        // Unlike the other items, WhatsApp visibility is checked against this context rather than
        // read as a plain flag.
        menuWhatsApp.setVisible(AppSettings.getInstance().socialSettings.canShareWhatsApp(this));
        menuWhatsApp.setOnMenuItemClickListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Starts before the first row so the loop visits every row, even if the cursor was read
        // before; with several rows the last one wins, and with none newsItem keeps its previous
        // value.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            newsItem = new Coupon();
            // Gets the value from the column.
            newsItem.date = data.getLong(data.getColumnIndex("_id"));
            newsItem.title = data.getString(data.getColumnIndex("title"));
            newsItem.summary = data.getString(data.getColumnIndex("detail"));
            newsItem.expiresAt = data.getLong(data.getColumnIndex("publish_date"));
            newsItem.code = data.getString(data.getColumnIndex("mail"));
            newsItem.shop = MainApp.getInstance().addHttpPrefix(data.getString(data.getColumnIndex("link")));

            // The imgs column holds a JSON array of file names; each non-empty name is joined to
            // the news image directory, so "a.jpg" becomes getNewsImgDir() + "a.jpg".
            String images = data.getString(data.getColumnIndex("imgs"));
            try {
                JSONArray array = new JSONArray(images);
                for (int i = 0; i < array.length(); i++) {
                    String img = array.getString(i);
                    if (!img.isEmpty())
                        newsItem.images.add(urlHelper.getNewsImgDir() + img);
                }
            } catch (JSONException e) {
                // A parse failure is only logged; names added before the bad entry stay in images
                // and the rest of the row is still shown.
                e.printStackTrace();
            }
        }
        // setCouponData runs before the null check below and can receive null when no row
        // matched.
        setCouponData(newsItem);
        updateActionBar();

        // Show news data
        if (newsItem != null) {
            if (newsItem.summary != null) {
                // "\r\n" is replaced before "\n" so a Windows line break becomes one <br/> rather
                // than a carriage return plus a break: "a\r\nb" gives "a<br/>b". Without the
                // replacement, Html.fromHtml would treat the breaks as plain whitespace.
                Spanned html = Html.fromHtml(newsItem.summary.replace("\r\n", "<br/>").replace("\n", "<br/>"));
                descriptionText.setText(html);
            }
            mediaGallery.setImages(getSupportFragmentManager(), newsItem.images);

            // Negative values skip formatting and leave the date text as the layout set it. The
            // value is read as milliseconds since the epoch, so 0 prints as 01/01/1970 00:00 when
            // the default time zone is UTC.
            if (newsItem.expiresAt >= 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                Date resultdate = new Date(newsItem.expiresAt);
                String text = sdf.format(resultdate);
                dateText.setText(text);
            }
        }

        // Each action is shown only when its field is non-null and non-empty, and the actions box
        // hides when both link and mail are absent; a row with a link but an empty mail shows only
        // the web page button.
        boolean hasDescription = newsItem != null && newsItem.summary != null && !newsItem.summary.isEmpty();
        descriptionText.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        boolean hasUrl = newsItem != null && newsItem.shop != null && !newsItem.shop.isEmpty();
        webPageButton.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
        boolean hasEmail = newsItem != null && newsItem.code != null && !newsItem.code.isEmpty();
        requestInformationButton.setVisibility(hasEmail ? View.VISIBLE : View.GONE);
        boolean displayActions = hasEmail || hasUrl;
        actionsBox.setVisibility(displayActions ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregistered while paused and registered again in onResume, so this activity is the data
        // store's listener only while in the foreground.
        MainApp.getInstance().dataStore.setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MainApp.getInstance().dataStore.setListener(this);
    }

    /**
     * Sets the action bar title and background.
     */
    private void updateActionBar() {
        if (newsItem != null) {
            getSupportActionBar().setTitle(newsItem.title);
        }

        Drawable background = getResources().getDrawable(R.drawable.background_actionbar);
        getSupportActionBar().setBackgroundDrawable(background);
    }

    /**
     * Opens the given link in a browser.
     */
    static void openWebPage(NewsDetailActivity activity, String url) {
        // Static and given the activity explicitly; FLAG_ACTIVITY_NEW_TASK lets the viewer start
        // in its own task.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Opens an e-mail chooser to request information about the news item.
     */
    static void requestInformation(NewsDetailActivity activity) {
        String subject = activity.getResources().getString(R.string.request_info_subject);
        // newsItem must already be loaded here; the body is the configured news-info text followed
        // directly by the title, and code becomes the single recipient.
        String text = AppSettings.getInstance().textSettings.getNewsInfo(activity.getBaseContext()) + activity.newsItem.title;
        String chooserTitle = activity.getResources().getString(R.string.request_info_chooser);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The "message/rfc822" type limits the chooser to apps that handle e-mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.newsItem.code});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    @Override
    public final void share(String provider) {
        // Google+ is shared straight from here with title, summary, link and first image; every
        // other network goes through PostMessageActivity, which takes the "DETAIL" type and row
        // "ID". Nothing is shared until the row has loaded.
        if (newsItem == null)
            return;
        if (provider.equalsIgnoreCase(ShareNetwork.GOOGLEPLUS.toString())) {
            // For title "T", summary "S" and no link, the message is "T\n\nS"; the first image
            // path, if any, goes along as the picture.
            String message = newsItem.title;
            if (newsItem.summary != null)
                message += "\n\n" + newsItem.summary;
            if (newsItem.shop != null)
                message += "\n\n" + newsItem.shop;
            String imageUrl = null;
            if (newsItem.images != null && newsItem.images.size() > 0) {
                imageUrl = newsItem.images.get(0);
            }
            MainApp.getInstance().dataStore.share(this, provider, message, imageUrl);
        }
        else {
            Intent intent = new Intent(this, PostMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("PROVIDER", provider);
            bundle.putInt("DETAIL", NewsTable.typeCode);
            // ID carries the row's _id, which onLoadFinished stored in date.
            bundle.putLong("ID", newsItem.date);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public final void showMessage(String message) {
        // Views may only be touched from the UI thread
        runOnUiThread(new NewsDetailErrorRunnable(this, message));
    }
}
