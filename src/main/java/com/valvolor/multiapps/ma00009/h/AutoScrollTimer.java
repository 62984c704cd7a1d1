package com.valvolor.multiapps.ma00009.h;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Runs scrollToNext on the listener every intervalMillis on the creating thread's looper until
 * paused.
 */
public final class AutoScrollTimer {
	Handler handler;
	private AutoScrollTask task;
	long intervalMillis;
	boolean paused;
	/**
	 * Held weakly so a pending task does not keep a detached view alive.
	 */
	WeakReference<AutoScrollListener> listener;

	private AutoScrollTimer(AutoScrollListener listener, long intervalMillis) {
		this.listener = new WeakReference<AutoScrollListener>(listener);
		this.intervalMillis = intervalMillis;
		this.handler = new Handler();
		this.task = new AutoScrollTask(this);
		this.paused = false;
	}

	public static AutoScrollTimer create(AutoScrollListener listener, long intervalMillis) {
		return new AutoScrollTimer(listener, intervalMillis);
	}

	/**
	 * Add task, with delay and resume timer.
	 */

	public final void start() {
		this.paused = false;
		// A task still pending from an earlier start is dropped, so only one scroll chain runs.
		this.handler.removeCallbacks(this.task);
		this.handler.postDelayed(this.task, this.intervalMillis);
	}

	/**
	 * Pauses the timer; the pending task stops rescheduling itself.
	 */

	public final void pause() {
		this.paused = true;
	}

	@Override
	protected final void finalize() {
	}
}
