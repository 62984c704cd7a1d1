/*
 * Forwards a tap on a list row to the owning fragment's selection listener, passing the row id
 * rather than the position, and ignores the tap when no listener is attached.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CouponItemClickListener implements AdapterView.OnItemClickListener {

    private CouponListFragment owner;

    CouponItemClickListener(CouponListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if( owner.listener != null ){
            owner.listener.onCouponSelected(id);
        }
    }
}
