/*
 * Pager adapter that turns either a list of file paths or a list of resource ids into image detail
 * fragments, one per position. The constructor picks the kind of list from its first element.
 * getItem and getCount read a null path list as meaning resource ids.
 */
package com.valvolor.multiapps.ma00009.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public final class MediaPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Integer> resourceIds;
	private ArrayList<String> paths;

	public MediaPagerAdapter(MediaGallery gallery, FragmentManager fragmentManager, final ArrayList<?> items) {
		super(fragmentManager);

		// An empty list counts as paths, so getCount() returns 0 rather than failing on a null list.
		boolean is_string_list = (items.size() == 0 || (items.get(0) instanceof String));
		boolean is_integer_list = (items.size() != 0 && items.get(0) instanceof Integer);

		if (is_string_list) {
			// The list is kept as given, not copied.
			this.paths = (ArrayList<String>) items;
		} else if (is_integer_list) {
			this.resourceIds = (ArrayList<Integer>) items;
		}
	}

	@Override
	public final Fragment getItem(int position) {
		Fragment f;
		boolean is_resource_list = this.paths == null;

		if (is_resource_list) {
			Integer id = this.resourceIds.get(position);
			f = ImageDetailFragment.newInstanceForResource(id);
		} else {
			String path = this.paths.get(position);
			f = ImageDetailFragment.newInstanceForPath(path);
		}

		return f;
	}

	@Override
	public final int getCount() {
		boolean is_resource_list = this.paths == null;
		int result = 0;
		if (is_resource_list) {
			result = resourceIds.size();
		} else {
			result = paths.size();
		}

		return result;
	}
}
