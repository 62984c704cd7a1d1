package com.valvolor.multiapps.ma00009.fragment;

/**
 * A callback interface through which an activity is notified when an item
 * is selected.
 */
public interface CouponSelectionListener {
    /**
     * Callback for when an item has been selected.
     *
     * @param id The row ID of the selected item.
     */
    void onCouponSelected(long id);
}
