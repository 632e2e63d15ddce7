/*
 * Shows one vegetable, legume or cereal in detail: its name, a slideshow of four images, a grid of
 * nutrient amounts, vitamin and mineral percentages, and a description. The item, its type and the
 * calling activity arrive through static fields that launch sets and onCreate reads; when no item
 * is set, onCreate opens the main screen instead. onCreate chooses the nutrient row and text
 * arrays by type, then nutsToString fills the nutrient grid and calls loadVitMinerals for the two
 * percentage tables. Tapping a vitamin or mineral cell opens VitaminsActivity at the matching
 * entry, and tapping the heart toggles the favourite flag and tells the calling MainActivity.
 */
package com.obrirex.vegetablesvitamins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class DetailActivity extends AppCompatActivity {
    /**
     * Shared between the static launch call and onCreate; holds the item being shown, and its
     * favourite flag is changed in place when the heart is tapped.
     */
    static VegetableItem veget;
    private static VegetType vegetType;
    /**
     * The activity that called launch; the heart's click handler casts it to MainActivity to add
     * or remove favourites.
     */
    public static Activity parent;
    /**
     * Three tables whose cells are filled in row-major order: the nutrient grid, then the vitamin
     * and mineral percentage grids.
     */
    TableLayout tableLayout, tabVitamins, tabMineral;
    ViewFlipper viewFlipper;

    /*
         Launch the Activity
         Call this static method to invoke the Activity
     */
    public static void launch(Activity activity, VegetableItem v, VegetType vg) {
        // Request code 1 is passed to startActivityForResult; the statics are assigned in this
        // same call, before the started activity's onCreate runs and reads them.
        activity.startActivityForResult(getLaunchIntent(activity), 1);
        veget = v;
        vegetType = vg;
        parent = activity;
    }

    /*
         Create the Intent to launch the activity
         Return an intent
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, DetailActivity.class);
    }

    /*
            Create
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        TextView titulo = this.findViewById(R.id.titulo);
        TextView nuts = this.findViewById(R.id.nuts);
        TextView description = this.findViewById(R.id.description);
        viewFlipper = findViewById(R.id.v_flipper);
        tableLayout = this.findViewById(R.id.table_layout);
        tabVitamins = this.findViewById(R.id.tab_vitamins);
        tabMineral = this.findViewById(R.id.tab_minerals);

        // Without a selected item nothing can be shown, so the main screen is opened and this one
        // closed before any item data is read.
        if (veget == null) {
            this.startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        final ImageView favorito = this.findViewById(R.id.favoritos);
        setBackImage(favorito);
        favorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first so that the icon and the MainActivity favourites both
                // follow the new value.
                veget.setFavorito(!veget.isFavorito());
                setBackImage(favorito);
                // If parent is not a MainActivity the cast throws and is caught, so only the
                // item's own flag and icon change.
                try {
                    MainActivity p = (MainActivity) parent;
                    if (veget.isFavorito())
                        p.putFavorite(veget);
                    else p.removeFavorite(veget);
                } catch (Exception e) {

                }
            }
        });
        String description_text = "";
        String header_text = "";
        // Each type reads its nutrient row at an offset into Constants.NutrientsValues (the item's
        // position plus 0, startLegumes or startCereals), while its description comes from its own
        // array at the plain position; every type other than Vegetable and Legume takes the cereal
        // branch.
        switch (vegetType) {
            case Vegetable:
                nutsToString(veget, veget.getPos());
                header_text = getResources().getString(R.string.header_nuts);
                description_text = getResources().getStringArray(R.array.description)[veget.getPos()];
                break;
            case Legume:
                nutsToString(veget, veget.getPos() + Constants.startLegumes);
                header_text = getResources().getString(R.string.header_legum);
                description_text = getResources().getStringArray(R.array.legum_description)[veget.getPos()];
                break;
            default:
                nutsToString(veget, veget.getPos() + Constants.startCereals);
                header_text = getResources().getString(R.string.header_nuts);
                description_text = getResources().getStringArray(R.array.cereals_description)[veget.getPos()];
                break;
        }
        titulo.setText(veget.getName());

        String image_name = veget.getImageName();

        // The vegetable's images: base name plus the "a", "b" and "c" variants
        int[] im = new int[]{0, 0, 0, 0};
        // getIdentifier returns 0 when no drawable of that name exists; a view is still added to
        // the flipper for each of the four entries.
        im[0] = this.getResources().getIdentifier(image_name, "drawable", this.getPackageName());
        im[1] = this.getResources().getIdentifier(image_name + "a", "drawable", this.getPackageName());
        im[2] = this.getResources().getIdentifier(image_name + "b", "drawable", this.getPackageName());
        im[3] = this.getResources().getIdentifier(image_name + "c", "drawable", this.getPackageName());

        for (int i: im) {
            flipperImages(i);
        }

        nuts.setText(header_text);
        description.setText(description_text);

    }

    /*
        Set back image for adding/removing a vegetable
     */

    private void setBackImage(ImageView favorito) {
        if (veget.isFavorito())
            favorito.setBackgroundResource(R.drawable.ic_baseline_favorite_24);
        else
            favorito.setBackgroundResource(R.drawable.ic_baseline_favorite_border_24);
    }

    /*
        Nutrients to string
     */
    void nutsToString(VegetableItem vegetable, int veget_pos) {
        // Walks every cell of the nutrient grid row by row, so cont_nut gives cell n the n-th
        // nutrient name, value and unit; the names array, the item's value row and Constants.units
        // must each have at least as many entries as there are cells.
        String[] nutrients = getResources().getStringArray(R.array.nutrients_names);
        int cont_nut = 0;
        for (int j = 0; j < tableLayout.getChildCount(); j++) {
            TableRow row = (TableRow) tableLayout.getChildAt(j);
            for (int k = 0; k < row.getChildCount(); k++) {
                ((TextView) ((LinearLayout) row.getChildAt(k)).getChildAt(0)).setText(nutrients[cont_nut]);
                ((TextView) ((LinearLayout) row.getChildAt(k)).getChildAt(1)).setText(Constants.NutrientsValues[veget_pos][cont_nut] + " " + Constants.units[cont_nut]);
                cont_nut++;
            }
        }
        loadVitMinerals(tabVitamins, vegetable.getVitaminsIndex(), veget_pos, nutrients);
        loadVitMinerals(tabMineral, vegetable.getMineralsIndex(), veget_pos, nutrients);

    }

    /*
            Load minerals and vitamins
     */
    void loadVitMinerals(TableLayout table, List<Integer> pos, int veget_pos, String[] nut) {
        int cont = 0;
        for (int j = 0; j < table.getChildCount(); j++) {
            TableRow row = (TableRow) table.getChildAt(j);
            for (int k = 0; k < row.getChildCount(); k++) {
                LinearLayout rowTab = (LinearLayout) row.getChildAt(k);
                // Cells past the end of the index list are hidden, so an empty list hides every
                // cell of the table.
                if (cont >= pos.size()) {
                    rowTab.setVisibility(View.GONE);
                } else {
                    TextView name = (TextView) rowTab.getChildAt(0);
                    int index = pos.get(cont);
                    // Percent of the daily amount, rounded; RDAs starts at startMinerals, so every
                    // listed index must be at least that. For example, a value of 60 against an
                    // RDA of 30 gives 200%.
                    long percent = Math.round(Constants.NutrientsValues[veget_pos][index]
                            / Constants.RDAs[index - Constants.startMinerals] * 100);
                    String nutrient_name = nut[index];
                    name.setText(nutrient_name);
                    ((TextView) rowTab.getChildAt(1)).setText(percent + "%");
                    // The listener captures this cell's nutrient name, so each cell opens its own
                    // entry.
                    rowTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchVitamins(nutrient_name);
                        }
                    });

                }
                cont++;
            }
        }
    }

    /*
            Launch the vitamins activity
     */
    void launchVitamins(String n) {
        // Matching ignores case and outer spaces. The name "fer" opens entry 14 on the first pass;
        // any other name opens the first entry whose name contains it, and a name that matches no
        // entry, or an empty elems list, opens nothing.
        n = n.toLowerCase().trim();
        for (int i = 0; i < VitaminsActivity.elems.size(); i++) {
            String vName = VitaminsActivity.elems.get(i).getName().toLowerCase().trim();
            if (n.compareTo("fer") == 0) {
                launchActivity(14);
                break;
            }
            if (vName.contains(n)) {
                launchActivity(i);
                break;
            }

        }
    }

    /*
          Launch the vitamin activity
     */

    void launchActivity(int p) {
        VitaminsActivity.launch(this,p);
    }

    /*
        Add an image to the flipper
     */
    public void flipperImages(int image) {
        // Each call adds one slide and sets the flipper to change slides every 3500 ms with slide
        // animations, starting on its own; repeating these settings on every call leaves them
        // unchanged.
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(image);
        viewFlipper.addView(imageView);
        viewFlipper.setFlipInterval(3500);
        viewFlipper.setAutoStart(true);
        viewFlipper.setInAnimation(this,android.R.anim.slide_in_left);
        viewFlipper.setOutAnimation(this,android.R.anim.slide_out_right);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends a new request to all four ad views; the layout must contain every one
        // of these ids.
        AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView = this.findViewById(R.id.adView1);
        adView.loadAd(new AdRequest.Builder().build());

        AdView adView2 = this.findViewById(R.id.adView2);
        adView2.loadAd(new AdRequest.Builder().build());
        AdView adView3 = this.findViewById(R.id.adView3);
        adView3.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up button closes this screen, just as the back button does.
            case android.R.id.home:
                this.finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Its View parameter fits a click handler; it only closes the screen.
     */
    public void backButton(View view) {
        this.finish();
    }
}
