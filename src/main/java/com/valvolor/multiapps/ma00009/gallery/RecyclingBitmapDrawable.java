package com.valvolor.multiapps.ma00009.gallery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Recycles its bitmap once its display count drops to zero, but only after it has been marked in
 * use at least once.
 */
public final class RecyclingBitmapDrawable extends BitmapDrawable {
	private int refCount = 0;
	private boolean everRetained;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/**
	 * Notify the drawable that the displayed state has changed. Internally a
	 * count is kept so that the drawable knows when it is no longer being
	 * displayed.
	 * 
	 * @param isRetained
	 *            Whether the drawable is being displayed or cached.
	 */
	public final void setInUse(boolean isRetained) {

		synchronized (this) {
			if (isRetained) {
				refCount++;
				this.everRetained = true;
			} else {
				refCount--;
			}
		}

		this.recycleIfUnused();
	}

	private synchronized void recycleIfUnused() {
		// everRetained stops a drawable that was never shown from being recycled by a stray
		// release.
		boolean unused = refCount <= 0 && everRetained && this.isBitmapValid();

		if (unused) {
			// The bitmap must not be drawn after this point.
			getBitmap().recycle();
		}
	}

	private synchronized boolean isBitmapValid() {
		Bitmap bitmap = getBitmap();

		return bitmap != null && !bitmap.isRecycled();
	}
}
