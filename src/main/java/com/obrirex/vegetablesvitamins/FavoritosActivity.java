/*
 * Shows a list of favourites in a vertical RecyclerView made of VegetablesAdapter rows. launch
 * stores the list in the static field before it starts the activity, so onCreate reads whatever
 * was stored last. The adapter gets its own copy, so the list already shown does not change if the
 * field is changed later.
 */
package com.obrirex.vegetablesvitamins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved favourites of all types; like DetailActivity, it takes them through a static field.
 */
public class FavoritosActivity extends AppCompatActivity
{
    static List<Object> favoritos = new ArrayList<>();

    public static void launch(Activity activity, List<Object> favourites)
    {
        // The intent carries no data, so this static field must be set before the activity is
        // created.
        favoritos = favourites;
        activity.startActivity(new Intent(activity, FavoritosActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's type is only a starting value, because each row opens its detail with the
        // item's own type.
        list.setAdapter(new VegetablesAdapter(this, new ArrayList<>(favoritos), VegetType.Vegetable));
        setContentView(list);
    }
}
