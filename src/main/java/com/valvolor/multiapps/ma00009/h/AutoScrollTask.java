/*
 * Runnable that drives auto-scroll. On each run it checks that its weakly held timer is still
 * reachable, not paused and has a live listener. If so, it asks the listener to scroll and reposts
 * itself after the timer's interval; otherwise the chain ends.
 */
package com.valvolor.multiapps.ma00009.h;

import java.lang.ref.WeakReference;

final class AutoScrollTask implements Runnable {
	private WeakReference<AutoScrollTimer> timer;

	public AutoScrollTask(AutoScrollTimer timer) {
		this.timer = new WeakReference<AutoScrollTimer>(timer);
	}

	@Override
	public final void run() {
		boolean timer_is_valid_and_assigned = timer != null;

		if (timer_is_valid_and_assigned) {
			AutoScrollTimer timer = this.timer.get();
			boolean timer_can_countdown = timer != null && !timer.paused;
			boolean timer_listener_is_defined = timer != null && timer.listener != null && timer.listener.get() != null;

			// scroll when not paused by user
			if (timer_can_countdown && timer_listener_is_defined) {
				timer.listener.get().scrollToNext();
				timer.handler.postDelayed(this, timer.intervalMillis);
			}
		}
	}
}
