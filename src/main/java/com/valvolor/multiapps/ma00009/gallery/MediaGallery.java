/*
 * A view pager of image pages that moves on by itself every 4.5 seconds. Its timer holds it as the
 * listener and calls scrollToNext; the timer starts on attach and pauses on detach.
 * PageChangeListener records the selected page, forwards it to the page listener and pauses
 * scrolling during drags. setPlaceholderImage must be called before setImages if the placeholder
 * is to be used when there are no paths.
 */
package com.valvolor.multiapps.ma00009.gallery;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.valvolor.multiapps.ma00009.h.AutoScrollListener;
import com.valvolor.multiapps.ma00009.h.AutoScrollTimer;

import java.util.ArrayList;

public class MediaGallery extends ViewPager implements AutoScrollListener {
	private int placeholderResId;
	int currentPage;
	PageSelectionCallback pageListener;
	private MediaPagerAdapter adapter;
	AutoScrollTimer autoScrollTimer;

	public MediaGallery(Context context) {
		super(context);
		init();
	}

	public MediaGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.autoScrollTimer = AutoScrollTimer.create(this, 4500);

		// will never overscroll
		this.setOverScrollMode(View.OVER_SCROLL_NEVER);

		this.addOnPageChangeListener(new PageChangeListener(this));
	}

	public final void setImages(FragmentManager fragmentManager, ArrayList<String> paths) {
		ArrayList<Integer> items;

		// Null and empty lists both fall back to the placeholder.
		boolean path_list_exists = paths != null && paths.size() != 0;

		if (path_list_exists) {
			this.adapter = new MediaPagerAdapter(this, fragmentManager, paths);
		} else {
			// With no paths, the adapter gets at most one resource id: the placeholder image, and only
			// when it is non-zero.
			items = new ArrayList<Integer>();

			boolean item_exists = this.placeholderResId != 0;

			if (item_exists) {
				items.add(this.placeholderResId);
			}

			// With a zero placeholder the list is empty and the pager has no pages.
			this.adapter = new MediaPagerAdapter(this, fragmentManager, items);
		}

		// attach the adapter
		this.setAdapter(this.adapter);
	}

	public final void setPageListener(PageSelectionCallback listener) {
		this.pageListener = listener;
	}

	public final void setPlaceholderImage(final int resId) {
		this.placeholderResId = resId;
	}

	@Override
	public final void scrollToNext() {
		boolean is_valid_state = this.adapter != null && this.adapter.getCount() > 0;
		int nextPage;

		if (is_valid_state) {
			// Wraps to the first page after the last: with 3 pages, page 2 goes to page 0.
			nextPage = (getCurrentItem() + 1) % this.adapter.getCount();
			this.setCurrentItem(nextPage);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (this.autoScrollTimer != null) {
			// Restarting on every attach replaces the pending delayed task.
			autoScrollTimer.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (this.autoScrollTimer != null) {
			// Once paused, the pending task neither scrolls nor reposts itself.
			autoScrollTimer.pause();
		}
	}
}
