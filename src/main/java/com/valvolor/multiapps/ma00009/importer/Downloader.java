/*
 * Starts one asynchronous GET per call and routes the reply to a DownloadCallback that saves it to
 * destPath. The listener and taskId fields are package-visible so the callback can report under
 * the id given to download.
 */
package com.valvolor.multiapps.ma00009.importer;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public final class Downloader {

  private com.loopj.android.http.AsyncHttpClient httpClient;

  private Context context;

  TaskResultListener listener;
  int taskId;
  /**
   * MIME types accepted for a download; a reply of any other type counts as a failure.
   */
  private static String[] contentTypes = new String[] { "application/octet-stream", "text/xml", "application/zip", "application/x-javascript" };

  public Downloader(Context context, TaskResultListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public final void download(String sourceUrl, String destPath, int taskId) {
    // Each call overwrites this, so an instance serves one download at a time; the sync code makes
    // a new Downloader for each task.
    this.taskId = taskId;
    this.httpClient = new com.loopj.android.http.AsyncHttpClient();
    final RequestParams params = new RequestParams();

    final com.loopj.android.http.BinaryHttpResponseHandler responseHandler = new DownloadCallback(this, contentTypes, destPath);

    this.httpClient.get(context, sourceUrl, params, responseHandler);
  }
}
