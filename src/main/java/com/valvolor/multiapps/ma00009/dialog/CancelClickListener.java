/*
 * Negative-button handler for AddQuantityDialog; its click does nothing, so the dialog simply
 * closes.
 */
package com.valvolor.multiapps.ma00009.dialog;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(AddQuantityDialog fragment) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
