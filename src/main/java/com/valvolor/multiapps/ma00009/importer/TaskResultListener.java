/*
 * Advances the download queue after each archive download. A success installs the archive and a
 * failure drops it. Then the lowest remaining task id is downloaded next, or the sync's listener
 * is told the sync is complete once the queue is empty.
 */
package com.valvolor.multiapps.ma00009.importer;

public class TaskResultListener {
  final SyncManager syncManager;
  
  TaskResultListener(SyncManager syncManager) {
    this.syncManager = syncManager;
  }

  public void onDownloaded(int taskId) {
    // If the task id is already gone from the queue, for example after pendingTasks was cleared,
    // nothing is installed but the chain still continues.
    if (syncManager.pendingTasks.indexOfKey(taskId) >= 0) {
      SyncTask task = syncManager.pendingTasks.get(taskId);
      // The task must be removed before looking for the next one; otherwise keyAt(0) would return
      // the same task and download it again endlessly.
      syncManager.pendingTasks.remove(taskId);

      if (task.fileName != null && !task.fileName.isEmpty()) {
        syncManager.assetUpdater.installArchive(task.fileName);
      }
    }

    if (syncManager.pendingTasks.size() > 0) {
      int nextTaskId = syncManager.pendingTasks.keyAt(0);
      SyncTask nextTask = syncManager.pendingTasks.get(nextTaskId);
      String sourceUrl = nextTask.url;
      String destPath = new StoragePaths(syncManager.context).getZipDir() + nextTask.fileName;
      final Downloader dl = new Downloader(syncManager.context, new TaskResultListener(syncManager));
      dl.download(sourceUrl, destPath, nextTaskId);
    }
    else {
      if (syncManager.listener != null) {
        syncManager.listener.onSyncComplete();
      }
    }
  }

  public void onDownloadFailed(int taskId) {
    syncManager.pendingTasks.get(taskId);
    // The failed task is dropped without being installed; removing a key that isn't present does
    // nothing.
    syncManager.pendingTasks.remove(taskId);

    if (syncManager.pendingTasks.size() > 0) {
      int nextTaskId = syncManager.pendingTasks.keyAt(0);
      SyncTask nextTask = syncManager.pendingTasks.get(nextTaskId);
      String sourceUrl = nextTask.url;
      String destPath = new StoragePaths(syncManager.context).getZipDir() + nextTask.fileName;
      final Downloader dl = new Downloader(syncManager.context, new TaskResultListener(syncManager));
      dl.download(sourceUrl, destPath, nextTaskId);
    }
    else {
      if (syncManager.listener != null) {
        syncManager.listener.onSyncComplete();
      }
    }

  }
}
