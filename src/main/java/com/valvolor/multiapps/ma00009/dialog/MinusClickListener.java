/*
 * Minus-button handler for AddQuantityDialog; each click lowers the fragment's quantity by one
 * through updateQuantity.
 */
package com.valvolor.multiapps.ma00009.dialog;

import android.view.View;

final class MinusClickListener implements View.OnClickListener {

    private AddQuantityDialog fragment;

    MinusClickListener(AddQuantityDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.updateQuantity(-1);
    }

}
