package com.valvolor.multiapps.ma00009.importer;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonImporter {

	private Context context;
	
	public JsonImporter(Context context) {
		this.context = context;
	}
	
	/**
	 * Tries to parse the order field from a category json object
	 * 
	 * @param order The order field
	 * @return The parsed order or 1 as a fall back value
	 */
	private static int parseOrder(String order) {
		// Any value that is not a plain integer, such as "2.5" or "", falls back to 1, the same
		// default a category gets when it has no order key.
		int parsed = 1;
		try {
			parsed = Integer.parseInt(order);
		}
		catch (Exception e) {
			parsed = 1;
		} 
		return parsed;
	}
	
	/**
	 * Reads a whole file as a single string
	 * 
	 * @param path Path to the file to be read
	 * 
	 * @return The whole file
	 */
	private static String readFile(String path) {
		String result = "";
		try {
			Scanner scanner = new Scanner(new File(path));
			// hasNext stops at the last token, so trailing blank lines are never read; a file
			// holding only whitespace yields an empty string and is treated as missing.
			while (scanner.hasNext()) {
				// nextLine drops line terminators, so the file's lines are joined with no
				// separator; JSON still parses, but a line break inside a string value is lost.
				result += scanner.nextLine();
			}
			scanner.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Replaces every row of the table with the parsed rows; called only once a whole file has
	 * parsed.
	 */
	private void replaceRows(Uri uri, ArrayList<ContentValues> rows) {
		context.getContentResolver().delete(uri, null, null);
		context.getContentResolver().bulkInsert(uri, rows.toArray(new ContentValues[rows.size()]));
	}
	
	/**
	 * Import the photogallery JSON file
	 * 
	 * @return True if the import was successful, false otherwise
	 */
	public boolean importPhotoGallery() {
		boolean result = false;
		
		StoragePaths paths = new StoragePaths(context);
		String json = readFile(paths.getPhotogalleryJsonPath());
		
		if (!json.isEmpty()) { //If there was a file to be read
			try {
				// The table is replaced only after the whole file has parsed, so malformed JSON or a
				// missing key keeps the old rows and the method returns false.
				ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
				JSONObject jsonObj = (new JSONObject(json)).getJSONObject("multiapp");
				JSONArray photogalleryArr = jsonObj.getJSONArray("photogallery");
				for (int i = 0; i < photogalleryArr.length(); i++) {
					JSONObject photogallery = photogalleryArr.getJSONObject(i);
					ContentValues photogalleryCV = new ContentValues();
					
					// getLong throws JSONException when _id is absent or not numeric, which aborts
					// the whole import before the delete runs.
					photogalleryCV.put("_id", photogallery.getLong("_id"));
					photogalleryCV.put("title", photogallery.getString("title"));
					// The JSON stores publish_date in seconds; multiplying by 1000 stores
					// milliseconds, e.g. 1500000000 becomes 1500000000000.
					photogalleryCV.put("publish_date", 1000 * photogallery.getLong("publish_date"));
					photogalleryCV.put("sub_title", photogallery.getString("sub_title"));
					photogalleryCV.put("icon", photogallery.getString("icon"));
					photogalleryCV.put("link", photogallery.getString("link"));
					photogalleryCV.put("imgs", photogallery.getString("imgs"));
					rows.add(photogalleryCV);
				}
				replaceRows(Provider.PHOTOGALLERY_URI, rows);
				
				result = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Import the news JSON file
	 * 
	 * @return True if the import was successful, false otherwise
	 */
	public boolean importNews() {
		boolean result = false;
		
		StoragePaths paths = new StoragePaths(context);
		String json = readFile(paths.getNewsJsonPath());
		
		if (!json.isEmpty()) { //If there was a file to be read
			try {
				ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
				JSONObject jsonObj = (new JSONObject(json)).getJSONObject("multiapp");
				JSONArray newsArr = jsonObj.getJSONArray("news");
				for (int i = 0; i < newsArr.length(); i++) {
					JSONObject news = newsArr.getJSONObject(i);
					ContentValues newsCV = new ContentValues();
					
					newsCV.put("_id", news.getLong("_id"));
					newsCV.put("title", news.getString("title"));
					// Both dates arrive in seconds and are stored in milliseconds, e.g. an
					// end_date of 60 becomes 60000.
					newsCV.put("publish_date", 1000 * news.getLong("publish_date"));
					newsCV.put("end_date", 1000 * news.getLong("end_date"));
					newsCV.put("sub_title", news.getString("sub_title"));
					newsCV.put("detail", news.getString("detail"));
					newsCV.put("mail", news.getString("mail"));
					newsCV.put("link", news.getString("link"));
					newsCV.put("icon", news.getString("icon"));
					newsCV.put("imgs", news.getString("imgs"));
					newsCV.put("private", news.getString("private"));
					rows.add(newsCV);
				}
				replaceRows(Provider.NEWS_URI, rows);
				
				result = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Import the coupon JSON file
	 * 
	 * @return True if the import was successful, false otherwise
	 */
	public boolean importCoupons() {
		boolean result = false;
		
		StoragePaths paths = new StoragePaths(context);
		String json = readFile(paths.getCouponJsonPath());
		
		if (!json.isEmpty()) { //If there was a file to be read
			try {
				ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
				JSONObject jsonObj = (new JSONObject(json)).getJSONObject("multiapp");
				JSONArray couponArr = jsonObj.getJSONArray("coupon");
				for (int i = 0; i < couponArr.length(); i++) {
					JSONObject coupon = couponArr.getJSONObject(i);
					ContentValues couponCV = new ContentValues();
					couponCV.put("_id", coupon.getLong("_id"));
					couponCV.put("title", coupon.getString("title"));
					// Same seconds-to-milliseconds conversion as the other imports; any missing
					// key ends the import with the old rows kept.
					couponCV.put("publish_date", 1000 * coupon.getLong("publish_date"));
					couponCV.put("end_date", 1000 * coupon.getLong("end_date"));
					couponCV.put("sub_title", coupon.getString("sub_title"));
					couponCV.put("detail", coupon.getString("detail"));
					couponCV.put("mail", coupon.getString("mail"));
					couponCV.put("link", coupon.getString("link"));
					couponCV.put("icon", coupon.getString("icon"));
					couponCV.put("imgs", coupon.getString("imgs"));
					couponCV.put("private", coupon.getString("private"));
					rows.add(couponCV);
				}
				replaceRows(Provider.COUPON_URI, rows);
				
				result = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Import the product JSON file
	 * 
	 * @return True if the import was successful, false otherwise
	 */
	public boolean importProducts() {
		boolean result = false;
		
		StoragePaths paths = new StoragePaths(context);
		String json = readFile(paths.getProductJsonPath());
		
		if (!json.isEmpty()) { //If there was a file to be read
			try {
				ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
				JSONObject jsonObj = (new JSONObject(json)).getJSONObject("multiapp");
				JSONArray productArr = jsonObj.getJSONArray("product");
				for (int i = 0; i < productArr.length(); i++) {
					JSONObject product = productArr.getJSONObject(i);
					ContentValues productCV = new ContentValues();
					
					productCV.put("_id", product.getLong("_id"));
					productCV.put("name", product.getString("name"));
					productCV.put("category_id", product.getLong("category_id"));
					productCV.put("description", product.getString("description"));
					productCV.put("price", product.getString("price"));
					productCV.put("link", product.getString("link"));
					productCV.put("icon", product.getString("icon"));
					productCV.put("imgs", product.getString("imgs"));
					
					// Both hide flags are optional; when a key is absent the column is left out of
					// the insert instead of being set to a value here.
					if (product.has("hide_button_add")) {
						productCV.put("hide_button_add", product.getInt("hide_button_add"));
					}
					if (product.has("hide_button_order")) {
						productCV.put("hide_button_order", product.getInt("hide_button_order"));
					}
					
					rows.add(productCV);
				}
				replaceRows(Provider.PRODUCT_URI, rows);
				
				result = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Try to apply product labels, if there are any
	 */
	public void applyProductLabels() {
		StoragePaths paths = new StoragePaths(context);
		
		// The labels file is optional, so when it is absent the current text settings stay
		// unchanged.
		if ((new File(paths.getProductLabelsJsonPath())).exists()) {
			String json = readFile(paths.getProductLabelsJsonPath());
			
			if (!json.isEmpty()) { //If there was a file to be read
				try {
					JSONObject jsonObj = (new JSONObject(json)).getJSONObject("multiapp");
					
					// Unlike the news and coupon label files, a missing labels object here throws
					// and is only logged.
					JSONObject labels = jsonObj.getJSONObject("labels");
					AppSettings.getInstance().textSettings.setOrderText(labels.getString("ordina"));
					AppSettings.getInstance().textSettings.setProductsText(labels.getString("mail_body"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Try to apply news labels, if there are any
	 */
	public void applyNewsLabels() {
		StoragePaths paths = new StoragePaths(context);
		
		if ((new File(paths.getNewsLabelsJsonPath())).exists()) {
			String json = readFile(paths.getNewsLabelsJsonPath());
			
			if (!json.isEmpty()) { //If there was a file to be read
				try {
					JSONObject jsonObj = (new JSONObject(json)).getJSONObject("multiapp");
					
					// optJSONObject returns null rather than throwing, so a file without labels
					// leaves the settings as they are.
					JSONObject labels = jsonObj.optJSONObject("labels");
					if (labels != null) {
						AppSettings.getInstance().textSettings.setRequestText(labels.getString("ordina"));
						AppSettings.getInstance().textSettings.setNewsText(labels.getString("mail_body"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Try to apply coupons labels, if there are any
	 */
	public void applyCouponLabels() {
		StoragePaths paths = new StoragePaths(context);
		
		if ((new File(paths.getCouponLabelsJsonPath())).exists()) {
			String json = readFile(paths.getCouponLabelsJsonPath());
			
			if (!json.isEmpty()) { //If there was a file to be read
				try {
					JSONObject jsonObj = (new JSONObject(json)).getJSONObject("multiapp");
					
					JSONObject labels = jsonObj.optJSONObject("labels");
					if (labels != null) {
						AppSettings.getInstance().textSettings.setDetailText(labels.getString("ordina"));
						AppSettings.getInstance().textSettings.setEventText(labels.getString("mail_body"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Import the category JSON file
	 * 
	 * @return True if the import was successful, false otherwise
	 */
	public boolean importCategories() {
		boolean result = false;
		
		StoragePaths paths = new StoragePaths(context);
		String json = readFile(paths.getCategoryJsonPath());
		
		if (!json.isEmpty()) { //If there was a file to be read
			try {
				ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
				JSONObject jsonObj = (new JSONObject(json)).getJSONObject("multiapp");
				JSONArray categoryArr = jsonObj.getJSONArray("category");
				for (int i = 0; i < categoryArr.length(); i++) {
					JSONObject category = categoryArr.getJSONObject(i);
					ContentValues categoryCV = new ContentValues();
					categoryCV.put("_id", category.getLong("_id"));
					categoryCV.put("title", category.getString("title"));
					categoryCV.put("icon", category.getString("icon"));
					categoryCV.put("parent", category.getLong("parent"));
					categoryCV.put("icon", category.getString("icon"));
					
					if (category.has("order")) {
						// The order value is read as a string so parseOrder can fall back to 1 on
						// non-numeric input.
						categoryCV.put("_order", parseOrder(category.getString("order")));
					}
					else {
						categoryCV.put("_order", 1);
					}
					
					rows.add(categoryCV);
				}
				replaceRows(Provider.CATEGORY_URI, rows);
				
				result = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Import the contact JSON file
	 * 
	 * @return True if the import was successful, false otherwise
	 */
	public boolean importContacts() {
		boolean result = false;
		
		StoragePaths paths = new StoragePaths(context);
		String json = readFile(paths.getContactJsonPath());
		
		if (!json.isEmpty()) { //If there was a file to be read
			try {
				ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
				JSONObject jsonObj = (new JSONObject(json)).getJSONObject("multiapp");
				JSONArray contactArr = jsonObj.getJSONArray("contact");
				for (int i = 0; i < contactArr.length(); i++) {
					JSONObject contact = contactArr.getJSONObject(i);
					ContentValues contactCV = new ContentValues();
					
					contactCV.put("_id", contact.getLong("_id"));
					contactCV.put("lat", contact.getDouble("lat"));
					contactCV.put("long", contact.getDouble("long"));
					contactCV.put("title", contact.getString("title"));
					contactCV.put("address", contact.getString("address"));
					contactCV.put("email", contact.getString("email"));
					contactCV.put("link", contact.getString("link"));
					contactCV.put("tel", contact.getString("tel"));
					
					// Contacts without a phones key get an empty JSON array string, so the column
					// always holds parsable JSON.
					String phones = "[]";
					if (contact.has("phones")) {
						phones = contact.getString("phones");
					}
					contactCV.put("phones", phones);
					
					// The social object and all six of its keys are required; if any is missing,
					// the file is not imported and the old contacts stay.
					JSONObject social = contact.getJSONObject("social");
					contactCV.put("facebook", social.getString("facebook"));
					contactCV.put("google", social.getString("google"));
					contactCV.put("twitter", social.getString("twitter"));
					contactCV.put("linkedin", social.getString("linkedin"));
					contactCV.put("pinterest", social.getString("pinterest"));
					contactCV.put("foursquare", social.getString("foursquare"));
					
					rows.add(contactCV);
				}
				replaceRows(Provider.CONTACT_URI, rows);
				
				result = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Import the aboutus JSON file
	 * 
	 * @return True if the import was successful, false otherwise
	 */
	public boolean importAboutUs() {
		boolean result = false;
		
		StoragePaths paths = new StoragePaths(context);
		String json = readFile(paths.getAboutusJsonPath());
		
		if (!json.isEmpty()) { //If there was a file to be read
			try {
				// About-us holds a single row and no _id, so once the file has parsed the table is
				// cleared and exactly one row is inserted.
				JSONObject jsonObj = (new JSONObject(json)).getJSONObject("multiapp");
				JSONObject aboutus = jsonObj.getJSONObject("aboutus");
				ContentValues aboutusCV = new ContentValues();
				aboutusCV.put("detail", aboutus.getString("detail"));
				aboutusCV.put("imgs", aboutus.getString("imgs"));
				context.getContentResolver().delete(Provider.ABOUTUS_URI, null, null);
				context.getContentResolver().insert(Provider.ABOUTUS_URI, aboutusCV);
				
				result = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
}
