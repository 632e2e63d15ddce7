/*
 * Builds one RecipeItem for each entry of R.array.recipes, paired by index with the image named in
 * R.array.recipes_files, and lists their names in a plain ListView. Tapping a row hands the
 * RecipeItem at that position to DetailRecipesActivity.launch.
 */
package com.obrirex.vegetablesvitamins;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The recipes of R.array.recipes, with their images named in R.array.recipes_files.
 */
public class RecipesActivity extends AppCompatActivity
{
    ArrayList<RecipeItem> recipes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        String[] entries = getResources().getStringArray(R.array.recipes);
        String[] files = getResources().getStringArray(R.array.recipes_files);
        ArrayList<String> names = new ArrayList<>();
        // The two arrays are read in step, so recipes_files needs at least as many entries as
        // recipes.
        for (int i = 0; i < entries.length; i++)
        {
            // getIdentifier returns 0 when no drawable has that name, and that 0 is stored in the
            // item as it is.
            int image_id = getResources().getIdentifier(files[i], "drawable", getPackageName());
            recipes.add(new RecipeItem(entries[i], this, files[i], image_id, i));
            // names and recipes keep the same order, so a list position is also an index into
            // recipes.
            names.add(recipes.get(i).getName());
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                DetailRecipesActivity.launch(RecipesActivity.this, recipes.get(position));
            }
        });
        setContentView(list);
    }
}
