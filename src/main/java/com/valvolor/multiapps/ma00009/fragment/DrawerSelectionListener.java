package com.valvolor.multiapps.ma00009.fragment;

/**
 * A callback interface through which an activity is notified when an item
 * is selected.
 */
public interface DrawerSelectionListener {
    /**
     * Callback for when an item has been selected.
     *
     * @param position The position of the selected item.
     */
    void onDrawerItemSelected(int position);

}
