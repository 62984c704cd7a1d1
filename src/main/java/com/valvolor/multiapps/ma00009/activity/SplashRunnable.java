/*
 * Starts the sync service, then sets contentLoaded on the splash activity before calling
 * proceedIfReady, so that check already sees the content as loaded.
 */
package com.valvolor.multiapps.ma00009.activity;

import com.valvolor.multiapps.ma00009.MainApp;

/**
 * Run synchronisation service and continue the splash screen flow.
 *
 */
final class SplashRunnable implements Runnable {


    private SplashscreenActivity activity;

     SplashRunnable(final SplashscreenActivity activity) {
        this.activity = activity;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        MainApp.getInstance().startSyncService();
        activity.contentLoaded = true;
        activity.proceedIfReady();
    }
}
