/*
 * Forwards list taps from CategoryListFragment to its activity's ListCallbacks with the adapter
 * row id, checking for a listener on each tap so taps are dropped when none is attached.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    private CategoryListFragment fragment;

    ListItemClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.callbacks != null) {
            fragment.callbacks.onListItemSelected(id);
        }
    }
}
