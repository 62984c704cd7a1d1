package com.valvolor.multiapps.ma00009.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row's child views so binding does not look them up again on every row.
 */
final class ProductViewHolder {

    /**
     * Product name view.
     */
    public TextView nameView;

    /**
     * Product price view.
     */
    public TextView priceView;

    /**
     * Quantity view.
     */
    public TextView quantityView;

    /**
     * Product image view.
     */
    public ImageView imageView;
}
