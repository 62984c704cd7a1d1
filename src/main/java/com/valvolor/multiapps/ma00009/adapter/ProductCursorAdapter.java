package com.valvolor.multiapps.ma00009.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;

/**
 * Cursor adapter for product rows; each row also registers its product in the application cart the
 * first time it is bound.
 */
public final class ProductCursorAdapter extends android.support.v4.widget.CursorAdapter {

    private StoragePaths storage;
    private Context context;

    /**
     * Constructor.
     * 
     * @param context Context.
     * @param cursor Cursor (not passed on; the adapter starts without one).
     */
    public ProductCursorAdapter(final Context context, final Cursor cursor) {
        super(context, null, 0);
        this.context = context;
    }

    /**
     * Creates a product item view and its holder.
     */
    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        // Recreated on every new view, so the bind step below relies on at least one view having
        // been created first.
        storage = new StoragePaths(context);
        View view =
                LayoutInflater.from(this.context).inflate(R.layout.item_product, null);

        ProductViewHolder holder = new ProductViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.txt_name_product);
        holder.priceView = (TextView) view.findViewById(R.id.txt_price_product);
        holder.quantityView = (TextView) view.findViewById(R.id.txt_quantity);
        holder.imageView = (ImageView) view.findViewById(R.id.img_product);

        view.setTag(holder);
        return view;
    }

    /**
     * Fills a product item view from the current cursor row.
     */
    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {

        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        float price = cursor.getFloat(cursor.getColumnIndex("price"));

        // The holder is set on the view at creation time; views from elsewhere would fail this
        // cast.
        ProductViewHolder holder = (ProductViewHolder) view.getTag();

        holder.nameView.setText(name);

        // Hide price if it is 0
        if (price == 0) {
            holder.priceView.setVisibility(View.GONE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
        }
        // Text is set even when hidden, so a recycled view that later shows a price never keeps
        // stale text. Example: 3.5 becomes "€ 3.50", with the decimal mark following the default
        // locale.
        holder.priceView.setText(String.format("\u20ac %.2f", price));

        // add it to the cart if it isnt previously registered
        if (MainApp.getInstance().cart.getQuantity(id) == -1) {
            // A quantity of -1 means the product is not yet in the cart; it is added with quantity
            // 0 so later reads return 0 instead of -1.
            MainApp.getInstance().cart.addProduct(id, name, 0, price);
        }

        // checks if product exists in cart and displays its quantity
        int quantity = MainApp.getInstance().cart.getQuantity(id);
        // Zero hides the badge, which also covers products just added above.
        if (quantity == 0) {
            holder.quantityView.setVisibility(View.GONE);
        } else {
            holder.quantityView.setVisibility(View.VISIBLE);
            holder.quantityView.setText("" + quantity);
        }

        // set image
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(storage.getProductImgDir()
                + cursor.getString(cursor.getColumnIndex("icon"))));
    }

}
