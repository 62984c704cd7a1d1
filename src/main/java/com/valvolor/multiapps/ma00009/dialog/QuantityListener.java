package com.valvolor.multiapps.ma00009.dialog;

/**
 * Implemented by the host activity to receive the confirmed quantity.
 */
public interface QuantityListener {

    /**
     * Notifies that the chosen quantity has been confirmed.
     *
     * @param quantity The chosen quantity.
     */
    void onQuantityConfirmed(int quantity);

}
