/*
 * Builds a single-choice list whose first option is the name and whose other options are the
 * nutrient names, with a checkbox for decreasing order. The current choice and direction come in
 * through the fragment arguments set by newInstance. Picking an option sends its index and the
 * checkbox state to the hosting activity and closes the dialog.
 */
package com.obrirex.vegetablesvitamins;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

/**
 * Offers sorting by name or by any nutrient, increasing or decreasing; choosing one hands it to
 * MainActivity.changeNutrientOrder.
 */
public class SortByDialog extends DialogFragment
{
    /**
     * sortby as in MainActivity: 0 is the name, n is column n-1 of Constants.NutrientsValues.
     */
    public static SortByDialog newInstance(int sortby, boolean decreasing)
    {
        SortByDialog dialog = new SortByDialog();
        Bundle args = new Bundle();
        args.putInt("sortby", sortby);
        args.putBoolean("decreasing", decreasing);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        String[] nutrients = getResources().getStringArray(R.array.nutrients_names);
        // There is one slot more than the nutrient names, so option n+1 is nutrient n and an
        // option index equals the sortby value. With ten nutrient names this gives 11 options, as
        // SortAndVitaminsTest checks.
        String[] options = new String[nutrients.length + 1];
        options[0] = getString(R.string.name);
        System.arraycopy(nutrients, 0, options, 1, nutrients.length);

        final CheckBox decreasing = new CheckBox(getActivity());
        decreasing.setText(R.string.decreasing);
        // The box starts from the direction passed in and is only read when an option is picked,
        // so ticking it alone changes nothing.
        decreasing.setChecked(getArguments().getBoolean("decreasing"));

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sort_by)
                .setView(decreasing)
                .setSingleChoiceItems(options, getArguments().getInt("sortby"), new DialogInterface.OnClickListener()
                {
                    // The activity is cast to MainActivity, so the dialog works only when
                    // MainActivity hosts it. which is the picked option index, that is the new
                    // sortby.
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ((MainActivity) getActivity()).changeNutrientOrder(which, decreasing.isChecked());
                        dismiss();
                    }
                })
                .create();
    }
}
