/*
 * Keeps the banner list read from a banners.json file in the storage banners directory, the
 * currently selected banner index, and a display scale in percent relative to a 640-pixel base
 * width. Each JSON entry becomes a Category whose name holds the image file and whose image field
 * holds the link.
 */
package com.valvolor.multiapps.ma00009.config;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.model.Category;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BannerManager {
	private ArrayList<Category> banners = new ArrayList<Category>();
	private int bannerIndex;
	private float scale;

	public final ArrayList<Category> getBanners() {
		return this.banners;
	}

	public final int getBannerIndex() {
		return this.bannerIndex;
	}
	
	/**
	 * Truncates the stored float to an int.
	 */
	public final int getScale() {
		return (int) scale; 
	}

	/**
	 * Example: a 1080x1920 screen at density 3 gives xScale 168.75, truncated to 168, and yScale
	 * 640*3*100/640 = 300, so scale is 168; a 480x800 screen at density 1.5 gives 75 and 112.5, so
	 * scale is 75.
	 */
	public final void computeScale(Context context) {
		final int baseRes = 640; 
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final int deviceWidth = display.getWidth();
		final int deviceHeight = display.getHeight();
		
		final float xScale = 1.0F*deviceWidth / baseRes * 100;
		final float deviceScale = Math.min(baseRes, Math.min(deviceWidth, deviceHeight));  
		final float density = context.getResources().getDisplayMetrics().density;
		final float yScale = deviceScale * density * 100 / baseRes;
		
		scale = Math.min((int)xScale, yScale);
	}

	/**
	 * Clears the list first; a malformed entry stops the loop, keeping the entries parsed before
	 * it.
	 */
	private void parseBanners(String data) {
		banners.clear();
		try {
			JSONObject root = new JSONObject(data);
			JSONObject app = root.getJSONObject("multiapp"); // multiapp:{
			
			Category banner;
			// params
			int bannerId;
			String imageFile;
			String link; 
			
			JSONArray entries = app.getJSONArray("banners");
			JSONObject entry;
			for (int i=0 ; i < entries.length() ; i++) {
				entry = entries.getJSONObject(i);
				bannerId = entry.getInt("_id");
				imageFile = entry.getString("img");
				link = entry.getString("link");
				
				banner = new Category();
				banner.name = imageFile;
				banner.image = link;

				banners.add(banner);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when the file is missing or unreadable, leaving the previous list untouched.
	 */
	public final boolean loadBanners(Context context) {
		try {
			StringBuilder textBuilder = new StringBuilder();
			StoragePaths paths = new StoragePaths(context);
			File jsonFile = new File(paths.getBannersDir() + "banners.json");

			Scanner scan = new Scanner(jsonFile);
			while (scan.hasNext())
				textBuilder.append(scan.nextLine());

			scan.close();
			this.parseBanners(textBuilder.toString());
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public final void setBannerIndex(int index) {
		this.bannerIndex = index;
	}
}
