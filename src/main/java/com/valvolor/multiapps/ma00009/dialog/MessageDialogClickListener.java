/*
 * Negative-button handler for MessageDialog; on click it reads the fragment's listener when one is
 * attached, and makes no call on it.
 */
package com.valvolor.multiapps.ma00009.dialog;

import android.content.DialogInterface;

final class MessageDialogClickListener implements DialogInterface.OnClickListener
{
    private MessageDialog fragment;

    MessageDialogClickListener(MessageDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        if (fragment.listener != null)
        {
            MessageDialogListener listener = fragment.listener;
        }
    }
}
