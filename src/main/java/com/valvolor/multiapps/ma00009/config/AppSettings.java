/*
 * Single shared holder of app configuration, created lazily on the first getInstance call.
 * loadSettings reads the settings.json asset and parseSettings turns it into registration texts,
 * the products mail address and an ordered list of enabled menu sections; initialize separately
 * loads banners, applies importer labels, reads social flags and computes the banner scale. The
 * section lookups search the list built by parsing, so they return null or a fallback until
 * loadSettings has run.
 */
package com.valvolor.multiapps.ma00009.config;

import android.content.Context;

import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.activity.BaseActivity;
import com.valvolor.multiapps.ma00009.importer.JsonImporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppSettings {
	public TextSettings textSettings = new TextSettings();
	public SocialSettings socialSettings = new SocialSettings();
	public ContentSettings contentSettings = new ContentSettings();
	public BannerManager banners = new BannerManager();

	private static AppSettings instance;
	/**
	 * Stays -1 until parsing finds an enabled section; only the first enabled one sets it.
	 */
	private int activeSectionId = -1; // -1: none
	private int defaultSectionIndex;
	private boolean categorySingleLevel;
	
	private ArrayList<Section> sections = new ArrayList<Section>();
	private static String settingsFileName = "settings.json";
	private String productsMail = "";

	public static AppSettings getInstance() {
		if (instance == null)
			instance = new AppSettings();
		return instance;
	}

	private AppSettings() {
	}

	/**
	 * Linear search; after parsing, positions equal list indexes 0 to size-1, so this returns the
	 * section at that index or null when out of range.
	 */
	public final Section getSectionByPosition(int position) {
		Section section = null;
		Iterator<Section> it = sections.iterator();

		while (it.hasNext()) {
			section = it.next();
			if (section.position == position) //ok matched! stop searching
				return section;
		}
		return null; // no match
	}
	public final Section getSection(int sectionId) {
		Section section = null;
		Iterator<Section> it = sections.iterator();

		while (it.hasNext()) {
			section = it.next();
			if (section.id == sectionId) //ok matched! stop searching
				return section;
		}
		return null; // no match
	}
	
	/**
	 * Returns a fixed fallback text rather than null when no section has this id.
	 */
	public final String getSectionTitle(int sectionId) {
		for (Section section : sections)
			if (section.id == sectionId)
				return section.title;
		return "Sezione non trovata";
	}

	/**
	 * Builds a new list on each call, so callers can change it without touching the stored
	 * sections.
	 */
	public final ArrayList<Section> getEnabledSections() {
		ArrayList<Section> activeSections = new ArrayList<Section>();
		for (Section section : sections) {
			if (section.enabled)
				activeSections.add(section);
		}
		return activeSections;
	}

	/**
	 * Missing required keys such as the registration header or footer, products_mail, or a
	 * section's title, enable or id throw JSONException, leaving fields set before the throw in
	 * place. Sections are appended to the existing list. Example: input ids 5 (enabled), 2
	 * (disabled), 3 (enabled) give activeSectionId 5 and defaultSectionIndex 0, skip 2, and after
	 * sorting by id produce [3, 5] with positions 0 and 1.
	 */
	private void parseSettings(String data) throws JSONException {
		JSONObject root = new JSONObject(data);
		JSONObject app = root.getJSONObject("multiapp"); // multiapp:{
		JSONObject settings = app.getJSONObject("settings"); // settings: {

		JSONObject registration = settings.getJSONObject("registration");

		app = settings.getJSONObject("app");
        // Optional key; when absent the flag keeps its previous value, false by default.
        if (app.has("category_single_level"))
        	categorySingleLevel = app.getInt("category_single_level") == 1;
        
		// set content text
		this.contentSettings.setWelcomeText(registration.getString("header")); 
		this.contentSettings.setTermsText(registration.getString("footer"));
		this.productsMail = app.getString("products_mail");

		// parse sections
		JSONArray sections = app.getJSONArray("sections");
		JSONObject sectionJson;
        int lastPosition = 0;
		for (int i=0 ; i < sections.length() ; i++) {
			// retrieve section data
			sectionJson = sections.getJSONObject(i);
			final String title = sectionJson.getString("title");
			final boolean enabled = sectionJson.getInt("enable") == 1;
			final int id = sectionJson.getInt("id");
			// the first enabled section becomes the active one
			if (enabled && this.activeSectionId == -1) {
				this.activeSectionId = id;
				this.defaultSectionIndex = lastPosition;
			} else if (!enabled) {
				continue; // cycle next, don't add disabled sections
			}
			// create and configure section object
			final Section newSection = new Section(this);
			newSection.title = title;
			if (enabled)
				newSection.position = lastPosition++;
			else
				newSection.position = -1;
			newSection.id = id;
			
			// Ids outside the six known sections get 0 for both icons.
			newSection.iconResId = (id == BaseActivity.SECTION_ABOUT_US) ? R.drawable.template_menu_chisiamo_rel
						: (id == BaseActivity.SECTION_CONTACTS) ? R.drawable.template_menu_contatti_rel
						: (id == BaseActivity.SECTION_COUPONS) ? R.drawable.template_menu_coupon_rel
						: (id == BaseActivity.SECTION_NEWS) ? R.drawable.template_menu_news_rel
						: (id == BaseActivity.SECTION_PRODUCTS) ? R.drawable.template_menu_prodotti_rel
						: (id == BaseActivity.SECTION_PHOTOGALLERY) ? R.drawable.template_menu_photogallery_rel : 0;
			newSection.iconPressedResId = (id == BaseActivity.SECTION_ABOUT_US) ? R.drawable.template_menu_chisiamo_prs
						: (id == BaseActivity.SECTION_CONTACTS) ? R.drawable.template_menu_contatti_prs
						: (id == BaseActivity.SECTION_COUPONS) ? R.drawable.template_menu_coupon_prs
						: (id == BaseActivity.SECTION_NEWS) ? R.drawable.template_menu_news_prs
						: (id == BaseActivity.SECTION_PRODUCTS) ? R.drawable.template_menu_prodotti_prs
						: (id == BaseActivity.SECTION_PHOTOGALLERY) ? R.drawable.template_menu_photogallery_prs : 0;
			
			
			newSection.enabled = enabled;
			// add to sections
			this.sections.add(newSection);
		}
		// sort the sections by id
		Collections.sort(this.sections, new SectionComparator(this));
        // Readapt positions from 0 to sections size
		for (int i=0 ; i < this.sections.size() ; i++)
        	 this.sections.get(i).position = i;
    }
	
	/**
	 * Lines are joined without their line breaks before parsing. An I/O or parse failure is only
	 * printed, so the settings keep whatever state they had reached.
	 */
	public final void loadSettings(Context context) {
		InputStream is;
		try {
			is = context.getAssets().open(settingsFileName);

			BufferedReader reader;
			StringBuilder textBuilder = new StringBuilder();

			reader = new BufferedReader(new InputStreamReader(is));
			String line;

			while ((line = reader.readLine()) != null) {
				textBuilder.append(line);
			}

			reader.close();
			is.close();

			parseSettings(textBuilder.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does not call loadSettings; it loads banners from storage, applies labels through
	 * JsonImporter, reads the social asset, and computes the banner scale last.
	 */
	public final void initialize(Context context) {
		banners.loadBanners(context);
        JsonImporter importer = new JsonImporter(context);
        importer.applyProductLabels();
        importer.applyNewsLabels();
        importer.applyCouponLabels();

		socialSettings.loadSettings(context);

		// Compute scale for given device according to 640 resolution
		banners.computeScale(context);
	}

	public final String getProductsMail() {
		return this.productsMail;
	}

	public final int getActiveSectionId() {
		return this.activeSectionId;
	}
	
	public final int getDefaultSectionIndex() {
		return this.defaultSectionIndex;
	}

	public final boolean isCategorySingleLevel() {
		return this.categorySingleLevel;
	}
}
