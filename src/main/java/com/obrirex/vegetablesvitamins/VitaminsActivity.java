/*
 * Lists each parsed vitamin or mineral entry, its name above its text, in a plain ListView
 * scrolled to the position given to launch. The entries come from the static elems field, which
 * must be filled before onCreate runs or the list is empty. The position travels in the intent.
 */
package com.obrirex.vegetablesvitamins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The vitamins and minerals guide, opened at the entry given to launch.
 */
public class VitaminsActivity extends AppCompatActivity
{
    /**
     * Parsed from R.array.vit_minerals by MainActivity.
     */
    static ArrayList<VitMineral> elems = new ArrayList<>();

    public static void launch(Activity activity, int position)
    {
        Intent intent = new Intent(activity, VitaminsActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ArrayList<String> rows = new ArrayList<>();
        // Each row is the name, a line break and the text; rows follow the order of elems, which
        // is what the position counts in.
        for (VitMineral elem : elems)
            rows.add(elem.getName() + "\n" + elem.getText());

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // Falls back to 0, the first entry, when the intent has no position.
        list.setSelection(getIntent().getIntExtra("position", 0));
        setContentView(list);
    }
}
