/*
 * Positive-button handler for AddQuantityDialog that passes the fragment's current quantity to the
 * attached QuantityListener, skipping the call when none is attached.
 */
package com.valvolor.multiapps.ma00009.dialog;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private AddQuantityDialog fragment;

    ConfirmClickListener(AddQuantityDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (fragment.listener != null) {
            fragment.listener.onQuantityConfirmed(fragment.quantity);
        }
    }
}
