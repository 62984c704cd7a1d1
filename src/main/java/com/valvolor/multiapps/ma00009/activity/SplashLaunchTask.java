package com.valvolor.multiapps.ma00009.activity;

/**
 * Posted from both the loading and timer paths; the splash proceeds only after both flags are set.
 */
final class SplashLaunchTask implements Runnable {
	private SplashscreenActivity activity;

	SplashLaunchTask(SplashscreenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.contentLoaded && activity.timerElapsed) // proceed only if boolean are true...
			activity.openNextScreen(); // ...otherwise nothing happens...
	}
}
