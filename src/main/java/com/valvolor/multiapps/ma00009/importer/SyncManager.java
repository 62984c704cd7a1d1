/*
 * Holds the state of a content sync and starts it. checkUpdates asks the server for the current
 * archive timestamps. JsonSyncHandler and TaskResultListener then share this object's pendingTasks
 * queue, taskCounter, assetUpdater and listener while downloads run one after another. Calling
 * checkUpdates again before onSyncComplete works on the same queue.
 */
package com.valvolor.multiapps.ma00009.importer;

import android.content.Context;
import android.util.SparseArray;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.config.AppConstants;

import java.util.Date;

public final class SyncManager {
  /**
   * This client serves only the timestamp check; each archive download creates a client of its
   * own.
   */
  private com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
  Context context;
  SparseArray<SyncTask> pendingTasks;
  AssetUpdater assetUpdater;
  int taskCounter;

  public SyncCompleteListener listener;

  public SyncManager(Context context) {
    this.context = context;
    this.assetUpdater = new AssetUpdater(context);
    this.pendingTasks = new SparseArray<SyncTask>();
  }

  public final void checkUpdates() {
    String url = String.format(new StoragePaths(this.context).getCheckTimestampUrl(), AppConstants.getAppUniqueId(context),
        MainApp.getInstance().preferences.getApplicationUuid());
    httpClient.get(url, new JsonSyncHandler(this));
  }

  // The status message is built but not written anywhere
  protected static void logSyncStatus(String fileName, long serverTs, long localTs) {
    Date serverDate = new Date(serverTs);
    String serverDateStr = serverDate.toLocaleString();
    Date localDate = new Date(localTs);
    String localDateStr = localDate.toLocaleString();
    // The wording depends on whether the server timestamp is newer. An older server timestamp gets
    // the synced wording, even though JsonSyncHandler queues a download for any difference.
    if (serverTs > localTs) {
      new StringBuilder().append(fileName).append(" in sincronizzazione (zip: ").append(localDateStr).append(", ultimo sync ").append(serverDateStr);
    }
    else {
      new StringBuilder().append(fileName).append(" sincronizzato (zip: ").append(localDateStr).append(", ultimo sync ").append(serverDateStr);
    }
  }
}
