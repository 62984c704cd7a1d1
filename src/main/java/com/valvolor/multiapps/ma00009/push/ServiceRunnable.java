package com.valvolor.multiapps.ma00009.push;

import com.valvolor.multiapps.ma00009.importer.SyncManager;

// Runnable that starts the update check of the service's worker.
final class ServiceRunnable implements Runnable {
    /**
     * The service's worker when this was posted, so a later push that replaces it runs its own.
     */
    private SyncManager worker;

    ServiceRunnable( GcmIntentService service ) {            	
    	this.worker = service.worker;    	    	
    }

    @Override
    public final void run() {
    	this.worker.checkUpdates();    	
    }
}
