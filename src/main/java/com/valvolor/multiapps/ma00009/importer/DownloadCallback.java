/*
 * Receives the body of one binary HTTP download, writes it to a file and reports the outcome to
 * the Downloader's listener under that Downloader's task id. Success is reported only after the
 * bytes are written and the stream closed. An HTTP error, rejected content type or local write
 * error is reported as a failure, so the task chain moves on either way.
 */
package com.valvolor.multiapps.ma00009.importer;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

final class DownloadCallback extends com.loopj.android.http.BinaryHttpResponseHandler {
  private final String filePath;
  
  private Downloader downloader;
  
  /**
   * contentTypes goes to the library, which sends any response whose Content-Type isn't in the
   * list to onFailure instead of onSuccess.
   */
  DownloadCallback(Downloader downloader, String[] contentTypes, String filePath) {
    super(contentTypes);
    this.downloader = downloader;
    this.filePath = filePath;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
    BufferedOutputStream bos;
    try {
      // Opening the stream creates or truncates the file, so an earlier download with the same
      // name is overwritten.
      bos = new BufferedOutputStream(new FileOutputStream(filePath));
      try {
        bos.write(response);
        bos.flush();
      } finally {
        bos.close();
      }
      // Reached only after write, flush and close all succeed; taskId is read from the Downloader
      // now, not captured when the request started.
      if (downloader.listener != null) {
        downloader.listener.onDownloaded(downloader.taskId);
      }

      new StringBuilder().append("onSuccess").append(filePath);
    }
    catch (final FileNotFoundException ex) {
      // FileNotFoundException extends IOException, so it must be caught before the broader clause;
      // both clauses report a failure.
      new StringBuilder().append("FileNotFoundException").append(ex.toString());
      if (downloader.listener != null) {
        downloader.listener.onDownloadFailed(downloader.taskId);
      }
    }
    catch (final IOException ex) {
      new StringBuilder().append("IOException").append(ex.toString());
      if (downloader.listener != null) {
        downloader.listener.onDownloadFailed(downloader.taskId);
      }
    }

  }

  /**
   * Covers network errors, non-success statuses and disallowed content types; reporting failure
   * lets the listener drop this task and start the next one.
   */
  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable err) {
    new StringBuilder().append("onFailure").append(statusCode).append(" ").append(filePath);

    if (downloader.listener != null) {
      downloader.listener.onDownloadFailed(downloader.taskId);
    }
  }

  @Override
  public final void onProgress(int current, int total) {
    if (downloader.listener != null) {
    }
  }

}
