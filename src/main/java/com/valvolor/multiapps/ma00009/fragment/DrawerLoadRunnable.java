/*
 * When run, syncs the fragment's drawer toggle with the drawer's state, so drawerToggle must
 * already be set.
 */
package com.valvolor.multiapps.ma00009.fragment;

final class DrawerLoadRunnable implements Runnable {

    private NavigationDrawerFragment fragment;

    DrawerLoadRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.drawerToggle.syncState();
    }
}
