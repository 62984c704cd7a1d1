/*
 * Shows one gallery image, taken either from a file path or from a drawable resource id that one
 * of the two factories puts in the arguments. onCreate reads both argument keys, and onCreateView
 * inflates the layout and keeps its image view. onActivityCreated runs after that, decodes the
 * bitmap and sets it as a recycling drawable. onAttach keeps the activity as the click callback
 * only when it implements PageSelectionCallback, and onDestroy clears the drawable.
 */
package com.valvolor.multiapps.ma00009.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvolor.multiapps.ma00009.FileUtils;
import com.valvolor.multiapps.ma00009.R;

import java.io.File;

public final class ImageDetailFragment extends Fragment {
	private String imagePath;
	PageSelectionCallback callback;
	private ImageView imageView;
	private int resourceId;

	public static Fragment newInstanceForResource(Integer resource) {
		Fragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putInt("extra_int_image_data", resource);
		f.setArguments(args);

		return f;
	}

	public static ImageDetailFragment newInstanceForPath(String path) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("extra_string_image_data", path);
		f.setArguments(args);

		return f;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		int targetWidth = 0;
		int targetHeight = 0;
		Bitmap bitmap;

		DisplayMetrics metrics = new DisplayMetrics();
		Display display = this.getActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		// The target box is 320 by 240 density-independent pixels; at density 2.0 that is 640 by
		// 480 pixels.
		targetHeight = (int) (metrics.density * 240.0F);
		targetWidth = (int) (metrics.density * 320.0F);
		bitmap = null;

		// A non-empty path always takes priority, so a missing file leaves the bitmap null instead
		// of falling back to the resource.
		boolean should_load_app_paths_image = imagePath != null && !imagePath.isEmpty();
		boolean is_string_image_valid = should_load_app_paths_image && new File(imagePath).exists() && new File(imagePath).isFile();
		boolean can_load_resource = !(should_load_app_paths_image);

		if (should_load_app_paths_image && is_string_image_valid) {
			bitmap = FileUtils.decodeSampledBitmap(imagePath, targetWidth, targetHeight);
		} else if (should_load_app_paths_image) {
			new StringBuilder("MediaGalleryFragmet: file not found: ").append(imagePath);
		} else if (can_load_resource) {
			// Only reached when there is no path; resourceId is 0 when the arguments had no int
			// extra.
			bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		}

		boolean bitmap_loaded = bitmap != null;

		if (bitmap_loaded) {
			RectF bitmapRectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF screenRectF = new RectF(0, 0, targetWidth, targetHeight);

			Matrix renderImageMatrix = this.imageView.getImageMatrix();
			// Fits the whole bitmap into the target box, keeping its aspect ratio and centring it:
			// a 1000 by 500 bitmap in a 640 by 480 box scales by 0.64 to 640 by 320 and is offset
			// 80 pixels down.
			renderImageMatrix.setRectToRect(bitmapRectF, screenRectF, Matrix.ScaleToFit.CENTER);
			this.imageView.setImageMatrix(renderImageMatrix);

			RecyclingBitmapDrawable drawable = new RecyclingBitmapDrawable(getResources(), bitmap);
			this.imageView.setImageDrawable(drawable);
		}

	}

	@Override
	public final void onAttach(Activity activity) {
		if (activity instanceof PageSelectionCallback) {
			this.callback = ((PageSelectionCallback) activity);
		}

		super.onAttach(activity);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both values are read whichever factory was used; the missing one stays null or 0.
		this.imagePath = (getArguments() != null) ? getArguments().getString("extra_string_image_data") : null;
		this.resourceId = (getArguments() != null) ? getArguments().getInt("extra_int_image_data") : 0;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
		// The inflated view with this id has to be a RecyclingImageView for this cast to succeed.
		this.imageView = (RecyclingImageView) v.findViewById(R.id.imageView);

		ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

		this.imageView.setScaleType(scaleType);
		this.imageView.setOnClickListener(new DetailClickListener(this));

		return v;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		boolean can_destroy_image_view = imageView != null;

		// release the image view's drawable
		if (can_destroy_image_view) {
			// Clearing the drawable lets the view drop its reference to the bitmap when the
			// fragment is destroyed.
			imageView.setImageDrawable(null);
		}
	}
}
