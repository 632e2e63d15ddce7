/*
 * Shows one recipe's name, ingredients, preparation and image, taken from a static field that
 * launch sets before the activity is created. When that field is empty, onCreate opens the main
 * screen and closes itself instead. Each resume loads two ad banners.
 */
package com.obrirex.vegetablesvitamins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DetailRecipesActivity extends AppCompatActivity {
    private static RecipeItem recipe;
    ViewFlipper viewFlipper;

    /*
         Launch the Activity
         Call this static method to invoke the Activity
     */
    public static void launch(Activity activity, RecipeItem r) {
        // Request code 1; the recipe is stored in the same call, before the new activity's
        // onCreate reads it.
        activity.startActivityForResult(getLaunchIntent(activity), 1);
        recipe = r;
    }
    /*
         Create the Intent to launch the activity
         Return an intent
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, DetailRecipesActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_recipes);
        if (recipe==null){
            //APAGÓN DE DATOS volver al principio
            this.startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        TextView name,ingredients,preparation;
        ImageView image;
         name = this.findViewById(R.id.titulo); name.setText(recipe.getName());
        ingredients = this.findViewById(R.id.ingredients); ingredients.setText(recipe.getIngredients());
        preparation = this.findViewById(R.id.preparation); preparation.setText(recipe.getPreparation());
        image = this.findViewById(R.id.image);
        // The image is looked up among drawables by the recipe's image name; getIdentifier returns
        // 0 when no drawable has that name.
        image.setBackgroundResource(getResources().getIdentifier(recipe.getImageName(), "drawable", this.getPackageName()));

    }

    /**
     * Its View parameter fits a click handler; it only closes the screen.
     */
    public void backButton(View view) {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a fresh request to both ad views, and the layout must contain both
        // ids.
        AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView = this.findViewById(R.id.adView1);
        adView.loadAd(new AdRequest.Builder().build());
    }

}
