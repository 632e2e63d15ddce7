/*
 * Robolectric tests for the sort dialog opened from the menu, whose choice reorders the current
 * tab and is kept for the next MainActivity. They also check that a vitamin cell of a detail
 * screen opens the guide at that vitamin's entry.
 */
package com.obrirex.vegetablesvitamins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The sort dialog and the vitamins guide.
 */
@RunWith(RobolectricTestRunner.class)
public class SortAndVitaminsTest
{
    static AlertDialog openSortDialog(MainActivity main)
    {
        // Idling lets the dialog fragment show before the latest dialog is fetched.
        shadowOf(main).clickMenuItem(R.id.action_sort_by);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSortChoiceReordersTheTabAndSurvivesARestart()
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = openSortDialog(main);
        ListView options = dialog.getListView();
        // The name plus ten nutrients give 11 options; the starting choice is 0, the name.
        assertEquals(11, options.getCount());
        assertEquals(0, options.getCheckedItemPosition());
        assertTrue(MainListTest.find(dialog.getWindow().getDecorView(), CheckBox.class).isChecked());

        // Vitamin C, decreasing.
        options.performItemClick(null, 9, 9);
        // Option 9 is column 8, vitamin C in mg: red pepper 127.7, broccoli 89.2, spinach 28.1,
        // tomato 13.7 and carrot 5.9, in decreasing order, while the ads keep their slots.
        assertEquals(List.of("ad", "Red pepper", "ad", "Broccoli", "ad", "Spinach", "ad", "Tomato", "ad", "Carrot"),
                MainListTest.rows(main.findViewById(R.id.list)));

        MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) restarted.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The saved choice also sorts the legumes: lentils with 4.5 come before chickpeas with 4.
        assertEquals(List.of("ad", "ad", "ad", "ad", "ad", "Lentils", "Chickpeas"),
                MainListTest.rows(restarted.findViewById(R.id.list)));

        dialog = openSortDialog(restarted);
        // The dialog reopens at the saved choice.
        assertEquals(9, dialog.getListView().getCheckedItemPosition());
        MainListTest.find(dialog.getWindow().getDecorView(), CheckBox.class).setChecked(false);
        // Protein, increasing.
        dialog.getListView().performItemClick(null, 2, 2);
        // Option 2 is column 1, protein; in increasing order chickpeas with 20.47 come before
        // lentils with 24.63.
        assertEquals(List.of("ad", "ad", "ad", "ad", "ad", "Chickpeas", "Lentils"),
                MainListTest.rows(restarted.findViewById(R.id.list)));
    }

    @Test
    public void aVitaminCellOfADetailOpensTheGuideAtThatEntry()
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Broccoli: vitamins A, C and K.
        DetailActivity detail = DetailTest.openRow(main, main.findViewById(R.id.list), 1, DetailActivity.class);
        // All of broccoli's vitamins are above zero, so the cells keep column order and cell 1 is
        // vitamin C.
        DetailTest.cell(detail.findViewById(R.id.tab_vitamins), 1).performClick();

        VitaminsActivity guide = DetailTest.startNext(detail, VitaminsActivity.class);
        ListView entries = MainListTest.find(guide.getWindow().getDecorView(), ListView.class);
        // The guide opens scrolled to entry 9, the vitamin C entry.
        assertEquals(9, entries.getFirstVisiblePosition());
        assertTrue(entries.getItemAtPosition(9).toString().startsWith("Vitamin C\n"));
    }
}
