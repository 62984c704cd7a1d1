/*
 * Passes a tap on a navigation drawer row to the drawer fragment's selectItem with the row's
 * position; the row id is not used.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    private NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectItem(position);
    }
}
