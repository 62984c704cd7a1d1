/*
 * Callback SyncManager uses to signal that a sync has finished, whether or not any download
 * succeeded.
 */
package com.valvolor.multiapps.ma00009.importer;

public interface SyncCompleteListener {
  void onSyncComplete();
}
