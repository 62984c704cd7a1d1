/*
 * Keeps the gallery's page state and timer in step with user input. The selected position is
 * stored on the gallery and handed to its page listener. A drag pauses scrolling until the pager
 * settles again.
 */
package com.valvolor.multiapps.ma00009.gallery;

import android.support.v4.view.ViewPager;

import com.valvolor.multiapps.ma00009.h.AutoScrollTimer;

/**
 * Tracks the selected page and pauses auto-scroll while the user drags
 */

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private MediaGallery gallery;
	private boolean dragging;

	PageChangeListener(MediaGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void onPageSelected(int position) {
		this.gallery.currentPage = position;
		boolean callback_defined = this.gallery.pageListener != null;

		if (callback_defined) {
			this.gallery.pageListener.onPageSelected(this.gallery.currentPage);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// scroll state 1 is dragging, 0 is idle
		boolean is_scrollable_dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
		boolean is_scrollable_idle = state == ViewPager.SCROLL_STATE_IDLE;
		// Only an idle state that follows a drag restarts the timer; an idle state after an
		// auto-scroll page change leaves it alone.
		boolean is_gallery_dragged = this.dragging;

		if (is_scrollable_dragging) {
			this.dragging = true;
			boolean has_timer = this.gallery.autoScrollTimer != null;

			// pause autoscroll while dragging
			if (has_timer) {
				this.gallery.autoScrollTimer.pause();
			}
		} else if (is_scrollable_idle && is_gallery_dragged) {
			boolean has_timer = this.gallery.autoScrollTimer != null;

			// create and start a new autoscroll
			if (has_timer) {
				// Replacing the timer rather than restarting it leaves the old one paused, so its
				// pending task ends and only the new chain scrolls, first after 4.5 seconds.
				this.gallery.autoScrollTimer = AutoScrollTimer.create(this.gallery, 4500);
				this.gallery.autoScrollTimer.start();
			}

			this.dragging = false;
		}
	}
}
