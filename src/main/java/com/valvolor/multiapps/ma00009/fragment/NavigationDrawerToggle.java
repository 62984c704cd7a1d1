/*
 * Reacts to the drawer opening and closing for the navigation drawer fragment, reading and writing
 * that fragment's fields directly. Opening marks the drawer as learned in default shared
 * preferences, and does so only once. Closing reports the fragment's current position to its
 * callbacks, so a selection takes effect only after the drawer shuts. Both events refresh the
 * activity's options menu.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.valvolor.multiapps.ma00009.R;

final class NavigationDrawerToggle extends ActionBarDrawerToggle {

    private NavigationDrawerFragment fragment;

    NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,
                                    int drawerImageRes,
                                    int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The drawer image and the two content description ids are taken but not passed on;
        // ic_drawer and zeros go in their place.
        super(activity,
                drawerLayout,
                R.drawable.ic_drawer,
                0,
                0);
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Drawer events can arrive after the fragment is detached, when getActivity would return
        // null, so both handlers stop early in that case.
        if (!fragment.isAdded()) {
            return;
        }

        if (!fragment.userLearnedDrawer) {
            // Remember that the user has seen the drawer.
            fragment.userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(fragment.getActivity());
            // apply writes in the background, and the flag set above keeps this from being written
            // again while the fragment lives.
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }

        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!fragment.isAdded()) {
            return;
        }

        if (fragment.callbacks != null) {
            fragment.callbacks.onDrawerItemSelected(fragment.currentPosition);
        }

        fragment.getActivity().supportInvalidateOptionsMenu();
    }
}
