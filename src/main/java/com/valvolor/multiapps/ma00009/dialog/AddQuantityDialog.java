/*
 * Lets the user step a quantity up or down and hands the final number to the hosting activity.
 * newInstance stores the starting value in the arguments, and onCreateDialog reads it back and
 * builds the view. The plus and minus buttons call updateQuantity, and the positive button's
 * ConfirmClickListener reads quantity and listener directly from this fragment. The listener is
 * set in onAttach only when the activity implements QuantityListener.
 */
package com.valvolor.multiapps.ma00009.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.R;



/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link AddQuantityDialog#newInstance} factory method to
 * create an instance of this dialog.
 */
public final class AddQuantityDialog extends DialogFragment 
                            {

    /**
     * Current value shown in quantityView; package-visible so ConfirmClickListener can read it
     * when the user confirms.
     */
    int quantity;

    private TextView quantityView;
    private Button minusButton, plusButton;

    /**
     * Stays null when the host activity does not implement QuantityListener, and then confirming
     * does nothing.
     */
    QuantityListener listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AddQuantityDialog.
     */
    public static DialogFragment newInstance(int quantity) {
          // The value goes into the arguments rather than a field because arguments are restored
          // when the fragment is recreated.
          AddQuantityDialog fragment = new AddQuantityDialog();
        Bundle args = new Bundle();

        args.putInt("QUANTITY", quantity);
        fragment.setArguments(args);
        return fragment;
    }

    public AddQuantityDialog() {
        // Required empty public constructor
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; the count restarts from that stored value
        // each time the dialog is built.
        Bundle args = this.getArguments();
        quantity = args.getInt("QUANTITY");
        
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getActivity().getResources().getString(R.string.dialog_add_title));

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_add_products, null);

        alertDialogBuilder.setView(rootView);

        quantityView = (TextView) rootView.findViewById(R.id.txt_quantity);
        minusButton = (Button) rootView.findViewById(R.id.btn_minus);
        minusButton.setOnClickListener(new MinusClickListener(this));

        plusButton = (Button) rootView.findViewById(R.id.btn_plus);
        plusButton.setOnClickListener(new PlusClickListener(this));

        alertDialogBuilder.setPositiveButton(getActivity().getResources().getString(R.string.dialog_add), new ConfirmClickListener(this));
        alertDialogBuilder.setNegativeButton(getActivity().getResources().getString(R.string.dialog_back), new CancelClickListener(this));

        // A zero step only refreshes the text and the minus button's state for the starting value,
        // so a start of 0 shows 0 with minus disabled.
        updateQuantity(0);

        return alertDialogBuilder.create();
    }

    /**
     * Adds amount (±1 from the buttons) and redraws, and needs the views bound in onCreateDialog.
     * Disabling minus at 0 stops button presses from going below zero. Example: at 1, minus gives
     * 0 and disables the button, and plus then gives 1 and enables it again.
     */
    protected final void updateQuantity(int amount) {
        quantity += amount;
        quantityView.setText(quantity + "");
        minusButton.setEnabled(quantity > 0);
    }

    @Override
    public final void onAttach(Activity activity) {
        if (activity instanceof QuantityListener) {
            listener = (QuantityListener) activity;
        }
        super.onAttach(activity);
    }

}
