/*
 * Plus-button handler for AddQuantityDialog; each click raises the fragment's quantity by one
 * through updateQuantity.
 */
package com.valvolor.multiapps.ma00009.dialog;

import android.view.View;

final class PlusClickListener implements View.OnClickListener {

    private AddQuantityDialog fragment;

    PlusClickListener(AddQuantityDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.updateQuantity(1);
    }
}
