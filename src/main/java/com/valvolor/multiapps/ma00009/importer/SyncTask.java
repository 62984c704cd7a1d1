/*
 * Holds the URL and target file name of one queued archive download; the SyncManager argument
 * isn't kept.
 */
package com.valvolor.multiapps.ma00009.importer;

final class SyncTask {
  String url;
  String fileName;

  public SyncTask(SyncManager syncManager, String url, String fileName) {
    this.url = url;
    this.fileName = fileName;
  }

}
