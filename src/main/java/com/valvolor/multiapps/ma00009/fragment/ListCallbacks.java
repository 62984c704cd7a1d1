/*
 * Activity-side callback that receives the row id of a tapped category.
 */
package com.valvolor.multiapps.ma00009.fragment;

public interface ListCallbacks {

    void onListItemSelected(long id);
}
