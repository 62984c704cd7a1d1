/*
 * Decides on a background thread whether the bundled content must be installed. That happens when
 * preferences report the default zip as not loaded, or when the data_exist.txt marker is missing
 * under the storage base directory. It then runs installAll, records the loaded flag and
 * DatabaseHelper.version, saves preferences, and creates the marker. Either way it ends by calling
 * onDataChecked, so that callback always follows any installation.
 */
package com.valvolor.multiapps.ma00009.activity;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.database.DatabaseHelper;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;

import java.io.File;
import java.io.IOException;

final class DataCheckThread extends Thread {

    private SplashscreenActivity activity;

     DataCheckThread(final SplashscreenActivity activity) {
        super();
        this.activity = activity;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        super.run();

        boolean activationNeeded =
                !MainApp.getInstance().preferences.isDefaultZipLoaded();

        File checker =
                new File(this.activity.storage.getBaseDir() + "/data_exist.txt");
        // A missing marker forces installation even when preferences report the zip as loaded.
        if (!checker.exists()) {
            activationNeeded = true;
        }

        if (activationNeeded) {
            activity.contentLoader.installAll();
            MainApp.getInstance().preferences.markDefaultZipLoaded(true);
            MainApp.getInstance().preferences.setVersion(DatabaseHelper.version);
            MainApp.getInstance().preferences.save(this.activity);
            // Store Status
            StoragePaths paths = this.activity.storage;
            try {
                File dataChecker =
                        new File(paths.getBaseDir() + "/data_exist.txt");
                // If creating the marker fails, the error is only printed, and the next check will
                // find no marker and install again.
                dataChecker.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.activity.onDataChecked();
    }
}
