/*
 * Forwards a row tap in ContactListFragment to its host callback with the row id, ignoring the tap
 * when no host is set.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ItemIdClickForwarder implements AdapterView.OnItemClickListener {

    private ContactListFragment owner;

    ItemIdClickForwarder(ContactListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if( owner.host != null ){
            owner.host.onItemIdSelected(id);
        }
    }
}
