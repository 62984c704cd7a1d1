package com.valvolor.multiapps.ma00009.push;

// Runnable that starts the update check of the service's worker.
final class ServiceRunnable implements Runnable {
    /**
     * Kept only to reach the service's worker, which must already be set when run is called.
     */
    private GcmIntentService service;

    ServiceRunnable( GcmIntentService service ) {            	
    	this.service = service;    	    	
    }

    @Override
    public final void run() {
    	this.service.worker.checkUpdates();    	
    }
}
