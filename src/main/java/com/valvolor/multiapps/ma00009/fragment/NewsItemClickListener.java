/*
 * Sends a tap on a NewsListFragment row to the fragment's IdSelectListener with the row id; taps
 * are dropped when the host activity does not implement it.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;
import android.widget.AdapterView;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {

    private NewsListFragment owner;

    NewsItemClickListener(NewsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if( owner.listener != null ){
            owner.listener.onIdSelected(id);
        }
    }
}
