/*
 * Robolectric tests that open DetailActivity from rows of the main list and from the favourites,
 * read the nutrient and percentage tables, and toggle the favourite heart across a restart of
 * MainActivity. They also check that detail screens started without data go back to MainActivity.
 * openRow and startNext carry a tap through to the started activity, while cell and text read the
 * tables; the other test classes reuse these helpers.
 */
package com.obrirex.vegetablesvitamins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The detail screen, reached from a row of the main list, and the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest
{
    /**
     * Taps the row at position and starts the activity that it asks for.
     */
    static <T extends Activity> T openRow(Activity from, RecyclerView list, int position, Class<T> expected)
    {
        // The ads on their way come in first.
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling first gets a holder laid out for that position;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        // Lets the scroll and layout run before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return startNext(from, expected);
    }

    static <T extends Activity> T startNext(Activity from, Class<T> expected)
    {
        // Robolectric only records the intent the tap asked for; the test builds the activity from
        // that same intent so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * The cell at index of a table, counted across its rows.
     */
    static LinearLayout cell(TableLayout table, int index)
    {
        // The column count comes from the first row, so every row is taken to have that many
        // cells; with three cells per row, index 4 is row 1, cell 1.
        TableRow row = (TableRow) table.getChildAt(index / ((TableRow) table.getChildAt(0)).getChildCount());
        return (LinearLayout) row.getChildAt(index % row.getChildCount());
    }

    static String text(LinearLayout cell)
    {
        // A cell is read as two TextViews, label and value, joined by a space.
        return ((TextView) cell.getChildAt(0)).getText() + " " + ((TextView) cell.getChildAt(1)).getText();
    }

    @Test
    public void aLegumeShowsItsOwnRowAndItsShareOfTheDailyAmount()
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The legume rows are ads, then Chickpeas and Lentils.
        DetailActivity detail = openRow(main, main.findViewById(R.id.list), 5, DetailActivity.class);

        // Chickpeas is the second legume row of Constants: 378 kcal in its first column and 9 µg
        // of vitamin K in its last.
        assertEquals("Chickpeas", ((TextView) detail.findViewById(R.id.titulo)).getText().toString());
        TableLayout nutrients = detail.findViewById(R.id.table_layout);
        assertEquals("Energy 378.0 kcal", text(cell(nutrients, 0)));
        assertEquals("Vitamin K 9.0 µg", text(cell(nutrients, 9)));
        TableLayout minerals = detail.findViewById(R.id.tab_minerals);
        // Minerals show the value as a rounded share of its daily amount: calcium 57 / 1000 is
        // 5.7%, shown as 6%; iron 4.31 / 18 is about 24%; potassium 718 / 4700 is about 15%.
        assertEquals("Calcium 6%", text(cell(minerals, 0)));
        assertEquals("Iron 24%", text(cell(minerals, 1)));
        assertEquals("Potassium 15%", text(cell(minerals, 2)));

        // The first Button found in the view tree closes the detail.
        MainListTest.find(detail.getWindow().getDecorView(), Button.class).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void vitaminsThatAnItemLacksAreLeftOut()
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Rice has no vitamin A or C.
        DetailActivity detail = openRow(main, main.findViewById(R.id.list), 6, DetailActivity.class);

        // Tab 2 holds the cereals, and row 6 is Rice after five ads and Oats. Rice's vitamin
        // columns are 0, 0 and 0.1, so only vitamin K fills a cell and the two spare cells are
        // hidden. 0.1 over its daily 120 rounds to 0%.
        TableLayout vitamins = detail.findViewById(R.id.tab_vitamins);
        assertEquals("Vitamin K 0%", text(cell(vitamins, 0)));
        assertEquals(View.GONE, cell(vitamins, 1).getVisibility());
        assertEquals(View.GONE, cell(vitamins, 2).getVisibility());
    }

    @Test
    public void theHeartTogglesAFavouriteThatSurvivesARestart()
    {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        // Seeds the saved favourites before MainActivity starts; switching the heart on and off
        // below must leave this value as it was.
        preferences.edit().putString(MainActivity.FAV, "11;").commit();

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertFalse(main.all.get(1).isFavorito());
        // Chickpeas, index 6 of all.
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        DetailActivity detail = openRow(main, main.findViewById(R.id.list), 5, DetailActivity.class);
        ImageView heart = detail.findViewById(R.id.favoritos);
        // The heart's background shows its state: the border icon means not a favourite and the
        // filled icon means a favourite; a click switches it at once.
        assertEquals(R.drawable.ic_baseline_favorite_border_24, shadowOf(heart.getBackground()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.ic_baseline_favorite_24, shadowOf(heart.getBackground()).getCreatedFromResId());

        // A second MainActivity must show Chickpeas as a favourite, both in all and by the filled
        // mark on its list row.
        MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
        assertTrue(restarted.all.get(6).isFavorito());
        ((TabLayout) restarted.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Lets the new tab's rows bind before holder 5 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView mark = ((RecyclerView) restarted.findViewById(R.id.list)).findViewHolderForAdapterPosition(5)
                .itemView.findViewById(R.id.favorite);
        assertEquals(R.drawable.ic_baseline_favorite_24, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // The favourites menu item opens FavoritosActivity, whose list holds Chickpeas alone.
        shadowOf(restarted).clickMenuItem(R.id.action_favorite);
        FavoritosActivity favoritos = startNext(restarted, FavoritosActivity.class);
        RecyclerView list = MainListTest.find(favoritos.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(List.of("Chickpeas"), MainListTest.rows(list));
        // The detail takes the item's own type: the legume header.
        DetailActivity fromFavourites = openRow(favoritos, list, 0, DetailActivity.class);
        assertEquals(fromFavourites.getString(R.string.header_legum),
                ((TextView) fromFavourites.findViewById(R.id.nuts)).getText().toString());

        // Clicking the heart again removes the favourite, so the stored value goes back to the
        // seeded string and takeFavoritos is empty.
        detail = openRow(restarted, restarted.findViewById(R.id.list), 5, DetailActivity.class);
        detail.findViewById(R.id.favoritos).performClick();
        assertEquals("11;", preferences.getString(MainActivity.FAV, ""));
        assertTrue(restarted.takeFavoritos().isEmpty());
    }

    @Test
    public void detailScreensStartedWithNoDataGoBackToMainActivity() throws Exception
    {
        // With the static field null, DetailActivity has nothing to show, so it must finish at
        // once and start MainActivity.
        DetailActivity.veget = null;
        DetailActivity detail = Robolectric.setupActivity(DetailActivity.class);
        assertTrue(detail.isFinishing());
        startNext(detail, MainActivity.class);

        // recipe is private, so reflection sets it; the null first argument of set targets a
        // static field.
        Field recipe = DetailRecipesActivity.class.getDeclaredField("recipe");
        recipe.setAccessible(true);
        recipe.set(null, null);
        DetailRecipesActivity recipes = Robolectric.setupActivity(DetailRecipesActivity.class);
        assertTrue(recipes.isFinishing());
        startNext(recipes, MainActivity.class);
    }
}
