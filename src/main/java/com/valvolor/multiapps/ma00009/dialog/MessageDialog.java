/*
 * Shows a title and message, taken from the arguments set by newInstance, in an alert with one
 * negative button handled by MessageDialogClickListener. onAttach stores the activity as the
 * listener only if it implements MessageDialogListener.
 */
package com.valvolor.multiapps.ma00009.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class MessageDialog extends DialogFragment
{
    private String title, description;
    /**
     * Null unless the host activity implements MessageDialogListener.
     */
    MessageDialogListener listener;

    public static MessageDialog newInstance(String title, String description)
    {
        MessageDialog fragment = new MessageDialog();
        Bundle args = new Bundle();
        
        args.putString("TITLE", title);
        args.putString("DESCRIPTION", description);
        
        fragment.setArguments(args);
        return fragment;
    }

    public MessageDialog()
    {
        // Required empty public constructor
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Both strings are read from the arguments on each build, so they survive the fragment
        // being recreated.
        Bundle extras = this.getArguments();
        title = extras.getString("TITLE");
        description = extras.getString("DESCRIPTION");

        // Building Alert Dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(description);

        // The button label is fixed text, not a string resource.
        alertDialogBuilder.setNegativeButton("Cancella", new MessageDialogClickListener(this));

        return alertDialogBuilder.create();
    }

    @Override
    public final void onAttach(Activity activity)
    {
    	if (activity instanceof MessageDialogListener)
    		listener = (MessageDialogListener)activity;
        super.onAttach(activity);
    }
}
