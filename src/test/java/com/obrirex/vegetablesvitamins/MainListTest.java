/*
 * Robolectric tests of MainActivity's list: each tab's rows in order with ads mixed in, search
 * filtering by name and restoring the tabs, and the action bar hiding and showing with the scroll
 * direction. rows, find and waitForRows are also used by the other test classes.
 */
package com.obrirex.vegetablesvitamins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The main list: tabs with sorted items and native ads, search, and the action bar on scrolling.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListTest
{
    /**
     * The rows of the list, once the ads on their way have come in: an item's name, or "ad".
     */
    static List<String> rows(RecyclerView list)
    {
        // Runs pending main-thread work, such as ad loads and published filter results, before
        // shown is read.
        shadowOf(Looper.getMainLooper()).idle();
        VegetablesAdapter adapter = (VegetablesAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (Object row : adapter.shown)
            rows.add(row instanceof UnifiedNativeAd ? "ad" : ((VegetableItem) row).getName());
        // shown is read straight from the adapter, so the names must match what getItemCount
        // reports.
        assertEquals(rows.size(), adapter.getItemCount());
        return rows;
    }

    /**
     * Searches the view tree depth first and returns the view itself or its first descendant of
     * that class in child order, or null.
     */
    static <T extends View> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void eachTabShowsItsTypeSortedByNameWithTheAdsSpread()
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.list);

        // 5 items and 5 ads: offset 5 / 5 + 1 = 2.
        assertEquals(List.of("ad", "Broccoli", "ad", "Carrot", "ad", "Red pepper", "ad", "Spinach", "ad", "Tomato"), rows(list));

        // Tab 2 holds the cereals and tab 1 the legumes; with only two items, the five ads all
        // come before them.
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        assertEquals(List.of("ad", "ad", "ad", "ad", "ad", "Oats", "Rice"), rows(list));
        tabs.getTabAt(1).select();
        assertEquals(List.of("ad", "ad", "ad", "ad", "ad", "Chickpeas", "Lentils"), rows(list));
        // The list view shows the ads that came in after the tab's rows.
        assertEquals("Ad 1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    @Test
    public void searchFiltersRowsByNameAndClosingRestoresThem() throws InterruptedException
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.list);
        View tabs = main.findViewById(R.id.tab_layout);
        SearchView search = find(main.getWindow().getDecorView(), SearchView.class);

        // Opening the search hides the tab bar, and closing it shows the tab bar again.
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        assertEquals(View.GONE, tabs.getVisibility());

        // Matching ignores case, so "PEP" finds "Red pepper" and the ad rows drop out.
        search.setQuery("PEP", false);
        waitForRows(list, 1);
        assertEquals(List.of("Red pepper"), rows(list));

        // An empty query brings back all ten rows, five ads and five items.
        search.setQuery("", false);
        waitForRows(list, 10);
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    /**
     * The filter works on a thread of its own and hands its result to the main thread.
     */
    static void waitForRows(RecyclerView list, int count) throws InterruptedException
    {
        // Polls up to 200 times, 10 ms apart, about 2 s in all; on timeout it returns and the next
        // assertion fails.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != count; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void scrollingDownHidesTheActionBarAndUpShowsIt()
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.list);

        // Idling lets the smooth scroll run: 300 px down hides the action bar, and 300 px back up
        // shows it.
        list.smoothScrollBy(0, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.getSupportActionBar().isShowing());

        list.smoothScrollBy(0, -300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportActionBar().isShowing());
    }
}
