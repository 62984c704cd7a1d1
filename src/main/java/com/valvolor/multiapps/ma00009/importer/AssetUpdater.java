/*
 * Installs content archives by unzipping each one into its own folder from StoragePaths, after
 * which JsonImporter reads the extracted JSON into the content provider tables. installAll first
 * copies the zips bundled in the app assets to their storage paths. installArchive works on a zip
 * already stored on the device and saves a preference timestamp when the import succeeds. Both
 * methods share the application context, path helper and importer that the constructor builds.
 */
package com.valvolor.multiapps.ma00009.importer;

import android.content.Context;

import com.valvolor.multiapps.ma00009.FileUtils;
import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;

import java.io.File;
import java.io.IOException;

/**
 * Extracts the zipped content archives and imports their content
 */
public final class AssetUpdater {

	private Context context;
	private StoragePaths paths;
	private JsonImporter importer;
	
	/**
	 * 
	 * @param context The current Activity or Application context
	 */
	public AssetUpdater(Context context) {
		// Narrowed to the application context so that an Activity passed in is not held by this
		// object. The paths helper and the importer below are built from this same context.
		this.context = context.getApplicationContext();
		paths = new StoragePaths(this.context);
		importer = new JsonImporter(this.context);
	}
	
	/**
	 * Installs all zip archives available in the asset folder
	 */
	public void installAll() {
		try {
			// File.delete removes a directory only when it is empty, and its false return is
			// ignored here. Files left from an earlier install can therefore remain, and the unzip
			// then writes over them.
			new File(paths.getPhotogalleryDir()).delete();
			// Copies the bundled asset into the zip path and then unzips it into the folder the
			// importer reads from. If an asset is missing, open throws IOException and the catch
			// skips every later archive, while the archives already imported stay.
			FileUtils.copyToFile(context.getAssets().open("photogallery.zip"), new File(paths.getPhotogalleryZipPath()));
			FileUtils.unzip(paths.getPhotogalleryDir(), paths.getPhotogalleryZipPath());
			importer.importPhotoGallery();
			
			new File(paths.getCouponDir()).delete();
			FileUtils.copyToFile(context.getAssets().open("coupon.zip"), new File(paths.getCouponZipPath()));
			FileUtils.unzip(paths.getCouponDir(), paths.getCouponZipPath());
			importer.importCoupons();
			
			new File(paths.getNewsDir()).delete();
			FileUtils.copyToFile(context.getAssets().open("news.zip"), new File(paths.getNewsZipPath()));
			FileUtils.unzip(paths.getNewsDir(), paths.getNewsZipPath());
			importer.importNews();
			
			new File(paths.getProductDir()).delete();
			FileUtils.copyToFile(context.getAssets().open("product.zip"), new File(paths.getProductZipPath()));
			FileUtils.unzip(paths.getProductDir(), paths.getProductZipPath());
			// Categories are imported before products here. None of the import results in this
			// method are checked, so a failed import does not stop the next archive.
			importer.importCategories();
			importer.importProducts();
			
			new File(paths.getContactDir()).delete();
			FileUtils.copyToFile(context.getAssets().open("contact.zip"), new File(paths.getContactZipPath()));
			FileUtils.unzip(paths.getContactDir(), paths.getContactZipPath());
			importer.importContacts();
			
			new File(paths.getAboutusDir()).delete();
			FileUtils.copyToFile(context.getAssets().open("aboutus.zip"), new File(paths.getAboutusZipPath()));
			FileUtils.unzip(paths.getAboutusDir(), paths.getAboutusZipPath());
			importer.importAboutUs();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Extracts an archive already stored on the device and imports its content
	 * 
	 * @param filename Name of the archive to be installed
	 * 
	 * @return True if the import was successful, false otherwise
	 */
	public boolean installArchive(String filename) {
		// Stays false when the file name is not recognised or when the unzip fails.
		boolean result = false;
		
		// The name must match one of the known archive names exactly. Each branch clears the
		// target folder, unzips the stored zip into it and runs the matching import. The
		// preference timestamp is written and saved only when that import returns true.
		if (filename.equals("photogallery.zip")) {
			StoragePaths.clearDirectory(paths.getPhotogalleryDir());
			if (!FileUtils.unzip(paths.getPhotogalleryDir(), paths.getPhotogalleryZipPath())) {
				new StringBuilder().append(filename).append(" not found");
			}
			else {
				result = importer.importPhotoGallery();
				if (result) {
					MainApp.getInstance().preferences.setPhotogalleryZipTimestamp(filename);
					MainApp.getInstance().preferences.save(context);
				}
			}
		}
		else if (filename.equals("coupon.zip")) {
			StoragePaths.clearDirectory(paths.getCouponDir());
			if (!FileUtils.unzip(paths.getCouponDir(), paths.getCouponZipPath())) {
				new StringBuilder().append(filename).append(" not found");
			}
			else {
				result = importer.importCoupons();
				if (result) {
					MainApp.getInstance().preferences.setCouponZipTimestamp(filename);
					MainApp.getInstance().preferences.save(context);
				}
				// Labels are applied after the import whatever its result, since they are read
				// from a separate labels file.
				importer.applyCouponLabels();
			}
		}
		else if (filename.equals("news.zip")) {
			StoragePaths.clearDirectory(paths.getNewsDir());
			if (!FileUtils.unzip(paths.getNewsDir(), paths.getNewsZipPath())) {
				new StringBuilder().append(filename).append(" not found");
			}
			else {
				result = importer.importNews();
				if (result) {
					MainApp.getInstance().preferences.setNewsZipTimestamp(filename);
					MainApp.getInstance().preferences.save(context);
				}
				importer.applyNewsLabels();
			}
		}
		else if (filename.equals("product.zip")) {
			StoragePaths.clearDirectory(paths.getProductDir());
			if (!FileUtils.unzip(paths.getProductDir(), paths.getProductZipPath())) {
				new StringBuilder().append(filename).append(" not found");
			}
			else {
				result = importer.importProducts();
				if (result) {
					MainApp.getInstance().preferences.setProductZipTimestamp(filename);
					MainApp.getInstance().preferences.save(context);
				}
				// Categories are imported whatever the products gave; the archive counts as
				// installed only when both imports succeed.
				result = importer.importCategories() && result;
				if (result) {
					MainApp.getInstance().preferences.setProductZipTimestamp(filename);
					MainApp.getInstance().preferences.save(context);
				}
				importer.applyProductLabels();
			}
		}
		else if (filename.equals("contact.zip")) {
			StoragePaths.clearDirectory(paths.getContactDir());
			if (!FileUtils.unzip(paths.getContactDir(), paths.getContactZipPath())) {
				new StringBuilder().append(filename).append(" not found");
			}
			else {
				result = importer.importContacts();
				if (result) {
					MainApp.getInstance().preferences.setContactZipTimestamp(filename);
					MainApp.getInstance().preferences.save(context);
				}
			}
		}
		else if (filename.equals("aboutus.zip")) {
			StoragePaths.clearDirectory(paths.getAboutusDir());
			if (!FileUtils.unzip(paths.getAboutusDir(), paths.getAboutusZipPath())) {
				new StringBuilder().append(filename).append(" not found");
			}
			else {
				result = importer.importAboutUs();
				if (result) {
					MainApp.getInstance().preferences.setAboutUsZipTimestamp(filename);
					MainApp.getInstance().preferences.save(context);
				}
			}
		}
		else if (filename.equals("banners.zip")) {
			StoragePaths.clearDirectory(paths.getBannersDir());
			if (!FileUtils.unzip(paths.getBannersDir(), paths.getBannersZipPath())) {
				new StringBuilder().append(filename).append(" not found");
			}
			else {
				// Banners have no JsonImporter method, so the banner settings object loads them
				// itself, and its result decides whether the timestamp is saved.
				result = AppSettings.getInstance().banners.loadBanners(context);
				if (result) {
					MainApp.getInstance().preferences.setBannersZipTimestamp(filename);
					MainApp.getInstance().preferences.save(context);
				}
			}
		}
		
		return result;
	}
}
