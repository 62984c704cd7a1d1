/*
 * Reads the server's reply to an update check and queues a download for each content archive whose
 * server timestamp differs from the local one. It also applies banner and registration settings,
 * then starts the first queued download. TaskResultListener chains the later downloads through the
 * SyncManager's shared pendingTasks queue and taskCounter. The sync's listener is told the sync is
 * complete when nothing was queued, when the reply can't be processed, or when the request itself
 * fails.
 */
package com.valvolor.multiapps.ma00009.importer;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.config.BannerManager;
import com.valvolor.multiapps.ma00009.config.ContentSettings;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class JsonSyncHandler extends com.loopj.android.http.JsonHttpResponseHandler {
  private SyncManager syncManager;

  JsonSyncHandler(SyncManager syncManager) {
    super();
    this.syncManager = syncManager;
    
    
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    try {
      // root tag
      JSONObject multiapp = response.getJSONObject("multiapp");

      // check for each content-type
      if (multiapp.has("banners")) {
        JSONObject jBanners = multiapp.getJSONObject("banners");
        // The server timestamp is multiplied by 1000 before being compared with the local value,
        // so 60 becomes 60000. Any difference, older or newer, queues a download.
        long ts = jBanners.getLong("timestamp") * 1000;
        String url = jBanners.getString("url");
        long tsLocal = MainApp.getInstance().preferences.getBannersZipTimestamp();
        SyncManager.logSyncStatus("banners.zip", ts, tsLocal);
        if (ts != tsLocal) {
          // Ids grow by 1000 for each queued task and this class never resets the counter, so
          // later tasks get larger keys. With the counter at 0, banners would get 1000 and
          // photogallery 2000.
          syncManager.taskCounter += 1000;
          SyncTask newSyncTask = new SyncTask(syncManager, url, "banners.zip");
          // pendingTasks is a SparseArray kept sorted by key, so the queue order is the id order.
          syncManager.pendingTasks.put(syncManager.taskCounter, newSyncTask);

          // The new timestamp is noted when the task is queued and stored only once its archive is
          // installed, so a failed download is retried on the next check.
          MainApp.getInstance().preferences.putTimestamp("banners.zip", ts);
        }
      }

      if (multiapp.has("banners_enable")) {
        // Only the value 1 enables banners; 0 or any other number disables them.
        int bannersEnable = multiapp.getInt("banners_enable");
        BannerManager banners = AppSettings.getInstance().banners;
        MainApp.getInstance().preferences.setEnabledBanners(MainApp.getInstance(), bannersEnable == 1);
      }

      if (multiapp.has("photogallery")) {
        JSONObject jPhotogallery = multiapp.getJSONObject("photogallery");
        // Handled like banners: seconds are multiplied by 1000, and any mismatch queues the zip
        // under the next id and notes the new timestamp.
        long ts = jPhotogallery.getLong("timestamp") * 1000;
        String url = jPhotogallery.getString("url");
        long tsLocal = MainApp.getInstance().preferences.getPhotogalleryZipTimestamp();

        SyncManager.logSyncStatus("photogallery.zip", ts, tsLocal);

        if (ts != tsLocal) {
          syncManager.taskCounter += 1000;
          SyncTask newSyncTask = new SyncTask(syncManager, url, "photogallery.zip");
          syncManager.pendingTasks.put(syncManager.taskCounter, newSyncTask);

          MainApp.getInstance().preferences.putTimestamp("photogallery.zip", ts);
        }
      }

      if (multiapp.has("aboutus")) {
        JSONObject jAboutus = multiapp.getJSONObject("aboutus");
        long ts = jAboutus.getLong("timestamp") * 1000;
        String url = jAboutus.getString("url");
        long tsLocal = MainApp.getInstance().preferences.getAboutUsZipTimestamp();

        SyncManager.logSyncStatus("aboutus.zip", ts, tsLocal);

        if (ts != tsLocal) {
          syncManager.taskCounter += 1000;
          SyncTask newSyncTask = new SyncTask(syncManager, url, "aboutus.zip");
          syncManager.pendingTasks.put(syncManager.taskCounter, newSyncTask);

          MainApp.getInstance().preferences.putTimestamp("aboutus.zip", ts);
        }
      }

      if (multiapp.has("product")) {
        JSONObject jProduct = multiapp.getJSONObject("product");
        long ts = jProduct.getLong("timestamp") * 1000;
        String url = jProduct.getString("url");
        long tsLocal = MainApp.getInstance().preferences.getProductZipTimestamp();

        SyncManager.logSyncStatus("product.zip", ts, tsLocal);

        if (ts != tsLocal) {
          syncManager.taskCounter += 1000;
          SyncTask newSyncTask = new SyncTask(syncManager, url, "product.zip");
          syncManager.pendingTasks.put(syncManager.taskCounter, newSyncTask);

          MainApp.getInstance().preferences.putTimestamp("product.zip", ts);
        }
      }

      if (multiapp.has("coupon")) {
        JSONObject jCoupon = multiapp.getJSONObject("coupon");
        long ts = jCoupon.getLong("timestamp") * 1000;
        String url = jCoupon.getString("url");

        // The filter is saved whether or not the archive is out of date, so it changes even when
        // no download is queued.
        if (jCoupon.has("filter")) {
          String filter = jCoupon.getString("filter");
          MainApp.getInstance().preferences.setCouponFilter(filter);
        }

        long tsLocal = MainApp.getInstance().preferences.getCouponZipTimestamp();

        SyncManager.logSyncStatus("coupon.zip", ts, tsLocal);

        if (ts != tsLocal) {

          syncManager.taskCounter += 1000;
          SyncTask newSyncTask = new SyncTask(syncManager, url, "coupon.zip");
          syncManager.pendingTasks.put(syncManager.taskCounter, newSyncTask);

          MainApp.getInstance().preferences.putTimestamp("coupon.zip", ts);
        }
      }

      if (multiapp.has("news")) {
        JSONObject jNews = multiapp.getJSONObject("news");
        long ts = jNews.getLong("timestamp") * 1000;
        String url = jNews.getString("url");
        // As with coupon, the news filter is applied before the timestamp check and regardless of
        // its result.
        if (jNews.has("filter")) {
          String filter = jNews.getString("filter");
          MainApp.getInstance().preferences.setNewsFilter(filter);
        }

        long tsLocal = MainApp.getInstance().preferences.getNewsZipTimestamp();

        SyncManager.logSyncStatus("news.zip", ts, tsLocal);

        if (ts != tsLocal) {
          syncManager.taskCounter += 1000;
          SyncTask newSyncTask = new SyncTask(syncManager, url, "news.zip");
          syncManager.pendingTasks.put(syncManager.taskCounter, newSyncTask);

          MainApp.getInstance().preferences.putTimestamp("news.zip", ts);
        }
      }

      if (multiapp.has("contact")) {
        JSONObject jContact = multiapp.getJSONObject("contact");
        long ts = jContact.getLong("timestamp") * 1000;
        String url = jContact.getString("url");
        long tsLocal = MainApp.getInstance().preferences.getContactZipTimestamp();

        SyncManager.logSyncStatus("contact.zip", ts, tsLocal);

        if (ts != tsLocal) {
          syncManager.taskCounter += 1000;
          SyncTask newSyncTask = new SyncTask(syncManager, url, "contact.zip");
          syncManager.pendingTasks.put(syncManager.taskCounter, newSyncTask);

          MainApp.getInstance().preferences.putTimestamp("contact.zip", ts);
        }
      }
      // Registration only changes required-field settings; it never queues a download.
      if (multiapp.has("registration")) {
        JSONObject jRegistration = multiapp.getJSONObject("registration");
        // parse mandatory field
        if (jRegistration.has("mandatory")) {
          JSONArray mandatoryFields = jRegistration.getJSONArray("mandatory");
          // Each recognised field name turns its required flag on; unknown names are ignored,
          // and flags are never turned off here.
          for (int i = 0; i < mandatoryFields.length(); i++) {
            String mandatoryField = mandatoryFields.getString(i);

            if (mandatoryField.equals("name")) {
              AppSettings.getInstance().contentSettings.setNameRequired(true);
            }
            else if (mandatoryField.equals("surname")) {
              AppSettings.getInstance().contentSettings.setSurnameRequired(true);
            }
            else if (mandatoryField.equals("mail")) {
              AppSettings.getInstance().contentSettings.setEmailRequired(true);
            }
            else if (mandatoryField.equals("tel")) {
              AppSettings.getInstance().contentSettings.setTelephoneRequired(true);
            }
            else if (mandatoryField.equals("birthday")) {
              AppSettings.getInstance().contentSettings.setBirthdayRequired(true);
            }
            else if (mandatoryField.equals("sex")) {
              ContentSettings contentSettings = AppSettings.getInstance().contentSettings;
            }
            else if (mandatoryField.equals("province")) {
              AppSettings.getInstance().contentSettings.setProvinceRequired(true);
            }
          }
        }
      }
      // keyAt(0) returns the smallest key, which is the task queued first from this reply; banners
      // at 1000 goes before photogallery at 2000. Only this one download starts here, and
      // TaskResultListener starts each next one after it finishes.
      if (syncManager.pendingTasks.size() > 0) {
        int taskId = syncManager.pendingTasks.keyAt(0);
        SyncTask task = syncManager.pendingTasks.get(taskId);
        String sourceUrl = task.url;
        // getZipDir ends in a slash, so a task named banners.zip is saved under the MultiApp Zip
        // folder as banners.zip.
        String destPath = new StoragePaths(syncManager.context).getZipDir() + task.fileName;
        // Each download gets its own Downloader and listener, and both are bound to the same
        // SyncManager queue.
        final Downloader dl = new Downloader(syncManager.context, new TaskResultListener(syncManager));
        dl.download(sourceUrl, destPath, taskId);
      }
      else {
        if (syncManager.listener != null) {
          // Nothing was out of date, so the sync finishes without any download.
          syncManager.listener.onSyncComplete();
        }
      }
    }
    catch (final Exception ex) {
      // Catches JSON errors such as a missing multiapp root or a missing timestamp key. Settings
      // changed by earlier sections before the error are not rolled back.
      ex.printStackTrace();
      // A reply that can't be read, or a download that can't start, ends this sync: the queue is
      // dropped and completion signalled, so the next check starts afresh.
      syncManager.pendingTasks.clear();
      if (syncManager.listener != null) {
        syncManager.listener.onSyncComplete();
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    // The library's default handling runs first; the queue is left untouched and the listener is
    // told the sync is over.
    super.onFailure(statusCode, headers, throwable, errorResponse);

    if (syncManager.listener != null) {
      syncManager.listener.onSyncComplete();
    }
  }
}
