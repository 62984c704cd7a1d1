/*
 * Callback contract that receives one selected row id as a long.
 */
package com.valvolor.multiapps.ma00009.fragment;

public interface IdSelectListener {

    void onIdSelected(long id);
}
