/*
 * MessageDialog.onAttach stores activities implementing this as its listener.
 */
package com.valvolor.multiapps.ma00009.dialog;

public interface MessageDialogListener
{
}
