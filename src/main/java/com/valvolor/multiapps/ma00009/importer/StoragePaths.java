/*
 * Builds the file-system paths and server URL templates used by the content importer. All content
 * sits under a MultiApp folder in the app's internal files directory, with one subfolder per
 * content type and a Zip folder for downloaded archives. A shared pictures folder lives on
 * external storage. Creating an instance makes the base, Zip and pictures folders when they are
 * missing.
 */
package com.valvolor.multiapps.ma00009.importer;

import android.content.Context;
import android.os.Environment;

import com.valvolor.multiapps.ma00009.R;

import java.io.File;

public class StoragePaths {
  private Context context;

  public StoragePaths(Context context) {
    this.context = context;

    // mkdirs builds any missing parent folders, and its false result for an existing folder is
    // ignored, so repeated construction leaves existing folders as they are.
    final String baseDir = getBaseDir();
    new File(baseDir).mkdirs();
    new File(getZipDir()).mkdirs();
    new File(getPicturesDirPath()).mkdirs();
  }

  public final String getCheckTimestampUrl() {
    // String.format fills the %s placeholders; SyncManager passes the app's unique id first and
    // then the stored application uuid.
    return context.getResources().getString(R.string.application_content_update_url) + "/api/checkTimestamp/app:%s/code:%s/platform:android";
  }

  public final String getSaveRegistrationUrl() {
    return context.getResources().getString(R.string.application_content_update_url) + "/api/saveRegistration/app:%s/code:%s/platform:android";
  }

  public final String getRegisterPushIdUrl() {
    // This template takes three arguments: app, code and push id.
    return context.getResources().getString(R.string.application_content_update_url) + "/api/registerPushId/app:%s/code:%s/platform:android/pushid:%s";
  }

  public final String getBaseDir() {
    // The path ends with a slash and the subfolder getters add another leading one, giving paths
    // such as files/MultiApp//news/, which resolve as a single separator.
    return context.getFilesDir().getAbsolutePath() + "/MultiApp/";
  }

  public final String getZipDir() {
    return getBaseDir() + "/Zip/";
  }

  public final String getPhotogalleryDir() {
    return getBaseDir() + "/photogallery/";
  }

  public final String getBannersDir() {
    return getBaseDir() + "/banners/";
  }

  public final String getNewsDir() {
    return getBaseDir() + "/news/";
  }

  public final String getProductDir() {
    return getBaseDir() + "/product/";
  }

  public final String getCouponDir() {
    return getBaseDir() + "/coupon/";
  }

  public final String getContactDir() {
    return getBaseDir() + "/contact/";
  }

  public final String getAboutusDir() {
    return getBaseDir() + "/aboutus/";
  }

  public final String getPhotogalleryJsonPath() {
    return getPhotogalleryDir() + "photogallery.json";
  }

  public final String getNewsJsonPath() {
    return getNewsDir() + "news.json";
  }

  public final String getNewsLabelsJsonPath() {
    return getNewsDir() + "labels.json";
  }

  public final String getCouponJsonPath() {
    return getCouponDir() + "coupon.json";
  }

  public final String getCouponLabelsJsonPath() {
    return getCouponDir() + "labels.json";
  }

  public final String getCategoryJsonPath() {
    return getProductDir() + "category.json";
  }

  public final String getProductJsonPath() {
    return getProductDir() + "product.json";
  }

  public final String getProductLabelsJsonPath() {
    return getProductDir() + "labels.json";
  }

  public final String getAboutusJsonPath() {
    return getAboutusDir() + "aboutus.json";
  }

  public final String getContactJsonPath() {
    return getContactDir() + "contact.json";
  }
    
  /**
   * Image folders sit inside each content folder; products use imgProduct instead of img.
   */
  public final String getPhotogalleryImgDir() { return getPhotogalleryDir() + "/img/"; }
  public final String getNewsImgDir() { return getNewsDir() + "/img/"; }
  public final String getCouponImgDir() { return getCouponDir() + "/img/"; }
  public final String getProductImgDir() { return getProductDir() + "/imgProduct/"; }
  /**
   * Static and based on external storage rather than the app files directory, so it needs no
   * Context.
   */
  public static String getPicturesDirPath() { return Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/MultiApp/"; }

  public final String getPhotogalleryZipPath() {
    // These names match the task file names JsonSyncHandler uses, so a downloaded archive lands at
    // the matching path.
    return getZipDir() + "photogallery.zip";
  }

  public final String getBannersZipPath() {
    return getZipDir() + "banners.zip";
  }

  public final String getNewsZipPath() {
    return getZipDir() + "news.zip";
  }

  public final String getCouponZipPath() {
    return getZipDir() + "coupon.zip";
  }

  public final String getProductZipPath() {
    return getZipDir() + "product.zip";
  }

  public final String getContactZipPath() {
    return getZipDir() + "contact.zip";
  }

  public final String getAboutusZipPath() {
    return getZipDir() + "aboutus.zip";
  }

  /**
   * Deletes only the folder's direct entries. A path that is missing or is a plain file is left
   * alone, and File.delete doesn't remove subfolders that still hold files.
   */
  public static void clearDirectory(String path) {
    File file = new File(path);
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      for (int i = 0; i < files.length; i++) {
        files[i].delete();
      }
    }
  }
}
