/*
 * Shows a tabbed, sortable and searchable list of vegetables, legumes and cereals with native ads
 * mixed in, plus banner and interstitial ads and a favorites store. onCreate reads the saved sort
 * settings. loadVegetables then builds every item once into all, picks the current tab's items
 * into values, sorts them, copies them into objects for the adapter and requests native ads, which
 * insertAdsInItems later splices into objects. Tab changes and changeNutrientOrder rerun
 * loadVegetables with first false, which reuses all and refreshes the adapter. Favorites are kept
 * as a semicolon-separated string of positions in all, stored under the FAV key.
 */
package com.obrirex.vegetablesvitamins;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
{

    RecyclerView list;
    VegetablesAdapter adapter;
    /**
     * values holds the current tab's items in sorted order; all holds every item of the three
     * types in vegetable, legume, cereal order, and a position in all is the key that favorites
     * store.
     */
    ArrayList<VegetableItem> values, all;
    private RecyclerView.LayoutManager lManager;
    private InterstitialAd mInterstitialAd;
    int times;
    boolean showed;
    /**
     * The activity's private preferences; edit is kept and reused for every write, and each write
     * is followed by commit.
     */
    SharedPreferences preference;
    SharedPreferences.Editor edit;
    /**
     * The type of the current tab; it picks which items of all go into values and which start row
     * sortValues uses.
     */
    VegetType vegetType;

    private TabLayout tabLayout;

    AdView adView, adView1;

    /**
     * Delay in milliseconds between requesting an interstitial in onResume and checking whether it
     * has loaded.
     */
    private final long SPLASH_DISPLAY_LENGTH = 3000;

    /**
     * How many native ads each loadNativeAds call asks for.
     */
    public static final int NUMBER_OF_ADS = 5;

    // The AdLoader used to load ads.
    private AdLoader adLoader;
    // List of native ads that have been successfully loaded.
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    /**
     * 0 sorts by name; any other value n sorts by column n-1 of Constants.NutrientsValues, in the
     * direction given by decreasing.
     */
    int sortby;
    boolean decreasing;

    /**
     * The list the adapter shows: the sorted items of values with native ads inserted among them,
     * cleared and refilled by each loadVegetables; the adapter is given this same list.
     */
    ArrayList<Object> objects = new ArrayList<>();

    /**
     * Preference key of the favorites string, e.g. "0;5;12;".
     */
    public static String FAV = "FAVORITOS";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs full screen and locked to portrait.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        adView = findViewById(R.id.adView);
        adView1 = findViewById(R.id.adView1);

        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {

            }
        });


        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.veget)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.legum)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.cereals)));

        // Tab positions 0 and 1 map to Vegetable and Legume, and any other position maps to
        // Cereal; each selection refilters all without rebuilding it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {

                if (tab.getPosition() == 0)
                {
                    vegetType = VegetType.Vegetable;
                    loadVegetables(false);
                }
                else if (tab.getPosition() == 1)
                {
                    vegetType = VegetType.Legume;
                    loadVegetables(false);
                }
                else
                {
                    vegetType = VegetType.Cereal;
                    loadVegetables(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });


        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fruits_inter));
        showed = false;


        // The sort choice survives restarts; with nothing saved, the list starts sorted by name
        // with decreasing set to true.
        preference = getPreferences(MODE_PRIVATE);
        edit = preference.edit();
        sortby = preference.getInt("SORTBY", 0);
        decreasing = preference.getBoolean("DECREASING", true);

        list = findViewById(R.id.list);
        list.setHasFixedSize(true);


        lManager = new LinearLayoutManager(this);
        list.setLayoutManager(lManager);

        // configuring the menu hide at scrolling
        setScrollingRecycler();

        // Each vit_minerals entry becomes a VitMineral, handed to VitaminsActivity through its
        // static elems.
        String[] vitamins = getResources().getStringArray(R.array.vit_minerals);

        ArrayList<VitMineral> alVitamins = new ArrayList<>();
        for (int i = 0; i < vitamins.length; i++)
            alVitamins.add(new VitMineral(vitamins[i]));

        values = new ArrayList<VegetableItem>();
        all = new ArrayList<VegetableItem>();

        VitaminsActivity.elems = alVitamins;

        vegetType = VegetType.Vegetable;
        // The first load runs before the adapter exists; with first true, loadVegetables skips the
        // adapter refresh that would otherwise hit a null adapter.
        loadVegetables(true);

        // The adapter is given objects itself, so later edits to objects appear after
        // notifyDataSetChanged.
        adapter = new VegetablesAdapter(this, objects, VegetType.Vegetable);
        list.setAdapter(adapter);

    }


    /**
     * Hides the action bar after downward scrolling and shows it after upward scrolling.
     * onScrolled only records the direction, with a dead zone: dy above 20 means down, below -10
     * means up, and anything in between keeps the last direction. onScrollStateChanged applies the
     * recorded direction.
     */
    void setScrollingRecycler()
    {
        list.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            public boolean scroll_down;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                if (scroll_down)
                    getSupportActionBar().hide();
                else
                    getSupportActionBar().show();


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 20)
                { // scroll down
                    scroll_down = true;
                }
                else if (dy < -10)
                {
                    scroll_down = false;
                }
            }
        });
    }

    /**
     * Rebuilds values and objects for vegetType. Only onCreate calls it with first true; that call
     * also fills all from the three resource sets and sets favorite flags. all is only appended
     * to, so another call with true would add every item again.
     */
    void loadVegetables(boolean first)
    {
        try
        {
            values.clear();
            objects.clear();
        }
        catch (Exception e)
        {

        }

        if (first)
        {
            all.addAll(loadValues(VegetType.Vegetable));
            all.addAll(loadValues(VegetType.Legume));
            all.addAll(loadValues(VegetType.Cereal));

            // also favorite icon
            String favs = preference.getString(FAV, "");
            // Favorite flags match by position in all; e.g. favs "0;5;" marks the first and sixth
            // items.
            for (int i = 0; i < all.size(); i++)
            {
                boolean res = contains(favs, i + "");
                all.get(i).setFavorito(res);
            }

        }

        for (VegetableItem item : all)
        {
            if (item.getVegetType() == vegetType)
                values.add(item);
        }


        // Sorting happens before the copy into objects, so the ads are later placed into the
        // already sorted order.
        sortValues();

        objects.addAll(values);
        // Ads are requested on every rebuild; they arrive asynchronously and are inserted then.
        loadNativeAds();


        // Only later calls refresh the adapter, which also receives the new type for its rows.
        if (!first)
        {
            adapter.setType(vegetType);
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Builds one type's items from two parallel arrays: names[i] is the display name and files[i]
     * the drawable name, resolved at run time (an unknown name gives id 0). Each item keeps i as
     * its position within its own type, which sortValues offsets by the type's start row. files
     * must be at least as long as names.
     */
    ArrayList<VegetableItem> loadValues(VegetType type)
    {
        ArrayList<VegetableItem> fvalues = new ArrayList<VegetableItem>();

        String[] names, files;

        switch (type)
        {
            case Vegetable:
                names = getResources().getStringArray(R.array.names);
                files = getResources().getStringArray(R.array.files);
                break;

            case Legume:
                names = getResources().getStringArray(R.array.legum_names);
                files = getResources().getStringArray(R.array.legum_files);
                break;

            default:
                names = getResources().getStringArray(R.array.cereals_names);
                files = getResources().getStringArray(R.array.cereals_files);
                break;
        }


        for (int i = 0; i < names.length; i++)
        {
            int image_id = getResources().getIdentifier(files[i], "drawable", getPackageName());
            fvalues.add(new VegetableItem(names[i], this, files[i], image_id, i, type));
        }


        return fvalues;


    }

    private void loadNativeAds()
    {

        // A new batch replaces the ads of the last one, so each rebuild inserts NUMBER_OF_ADS.
        mNativeAds.clear();
        // Ads are inserted only once the loader stops loading, so the batch goes in together; a
        // failed request also triggers insertion of whatever did load.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativo));

        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
                {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
                    {
                        mNativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading())
                        {
                            insertAdsInItems();
                        }
                    }
                }).withAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                Log.e("MainActivity", "The previous native ad failed to load. Attempting"
                        + " to load another.");
                if (!adLoader.isLoading())
                {
                    insertAdsInItems();
                }
            }
        }).build();

        // Load the native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    private void insertAdsInItems()
    {
        // With no ads loaded the list stays as it is, which also prevents a division by zero
        // below.
        if (mNativeAds.size() <= 0)
        {
            return;
        }

        // Spreads the ads evenly: offset is the number of items per ad plus one, to step over the
        // ad just inserted. E.g. 20 items and 5 ads give offset 5, placing ads at 0, 5, 10, 15 and
        // 20, each followed by four items.
        int offset = (objects.size() / mNativeAds.size()) + 1;
        int index = 0;
        for (UnifiedNativeAd ad : mNativeAds)
        {
            objects.add(index, ad);
            index = index + offset;
        }
        // The ads arrive after the adapter shows the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sorts values in place by exchange sort: for each i, every later j that belongs before it is
     * swapped into i.
     */
    void sortValues()
    {
        int size = values.size();

        // wich names
        if (sortby == 0)
        {
            for (int i = 0; i < size - 1; i++)
            {
                for (int j = i + 1; j < size; j++)
                {

                    // Ascending by String.compareTo, so the order follows char codes, with
                    // uppercase before lowercase.
                    if (values.get(i).getName().compareTo(values.get(j).getName()) > 0)
                    {
                        VegetableItem temp = values.get(i);
                        values.set(i, values.get(j));
                        values.set(j, temp);

                    }

                }
            }

        }
        else // wich vitamins
        {
            // The nutrient table has one row per item across all types, so an item's row is
            // getPos() plus its type's start. E.g. a legume at pos 2 with sortby 3 reads row
            // startLegumes+2, column 2.
            int start;
            switch (vegetType)
            {
                case Vegetable:
                    start = 0;
                    break;

                case Legume:
                    start = Constants.startLegumes;
                    break;

                default:
                    start = Constants.startCereals;
                    break;
            }

            for (int i = 0; i < size - 1; i++)
            {
                for (int j = i + 1; j < size; j++)
                {
                    VegetableItem item1 = values.get(i);
                    VegetableItem item2 = values.get(j);

                    if (decreasing)
                    {
                        if (Constants.NutrientsValues[item1.getPos() + start][sortby - 1] < Constants.NutrientsValues[item2.getPos() + start][sortby - 1])
                        {
                            values.set(i, item2);
                            values.set(j, item1);
                        }
                    }
                    else
                    {
                        if (Constants.NutrientsValues[item1.getPos() + start][sortby - 1] > Constants.NutrientsValues[item2.getPos() + start][sortby - 1])
                        {
                            values.set(i, item2);
                            values.set(j, item1);
                        }
                    }

                }
            }
        }
    }

    /**
     * Saves the choice to preferences before reloading, so it applies to this and later launches.
     */
    public void changeNutrientOrder(int sortby, boolean dec)
    {
        this.sortby = sortby;
        this.decreasing = dec;

        edit.putInt("SORTBY", sortby);
        edit.putBoolean("DECREASING", dec);
        edit.commit();

        loadVegetables(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Counts resumes under Views starting from 1. The value is read before it is incremented,
        // so the interstitial is tried whenever vec is a multiple of 6, e.g. on the 6th and 12th
        // resume.
        int vec = preference.getInt("Views", 1);
        edit.putInt("Views", vec + 1);
        edit.commit();


        adView.loadAd(new AdRequest.Builder().build());


        adView1.loadAd(new AdRequest.Builder().build());

        if (vec % 6 == 0)
        {

            requestNewInterstitial();
            // The ad has SPLASH_DISPLAY_LENGTH ms to load; if it is not ready by then, nothing is
            // shown this time.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mInterstitialAd.isLoaded())
                    {
                        showInterstitial();
                    }
                }
            }, SPLASH_DISPLAY_LENGTH);
        }
    }


    private void requestNewInterstitial()
    {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Whether or not it showed, a fresh interstitial load is started.
     */
    private void showInterstitial()
    {
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();

        requestNewInterstitial();
    }


    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // Each change of the query text filters the adapter; returning false leaves the
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {

            @Override
            public boolean onQueryTextChange(String newText)
            {
                adapter.getFilter().filter(newText);

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String arg0)
            {
                return false;
            }
        });

        // The tabs are hidden while the search field is open and reappear when it closes.
        searchView.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tabLayout.setVisibility(View.GONE);
            }
        });


        searchView.setOnCloseListener(new SearchView.OnCloseListener()
        {
            @Override
            public boolean onClose()
            {
                tabLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Only share returns true directly; the other items start their screen or dialog and then
        // fall through to the super call.
        if (item.getItemId() == R.id.action_share)
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.obrirex.vegetablesvitamins");
            startActivity(Intent.createChooser(sendIntent, "Shearing Option"));

            return true;
        }
        else if (item.getItemId() == R.id.action_vitamins)
        {
            VitaminsActivity.launch(this, 0);
        }
        else if (item.getItemId() == R.id.action_rateus)
        {
            launchMarket();
        }
        else if (item.getItemId() == R.id.action_favorite)
        {
            FavoritosActivity.launch(this, takeFavoritos());
        }
        else if (item.getItemId() == R.id.action_sort_by)
        {
            SortByDialog.newInstance(sortby, decreasing).show(getFragmentManager(), "");
        }
        else if (item.getItemId() == R.id.action_recipes)
        {
            Intent intent = new Intent(this, RecipesActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.action_noads)
        {
            // Opens the premium app's store page in the store app, pinned through setPackage; if
            // that start throws, it opens the same web URL in any handler.
            final String appPackageName = "com.obrirex.vegetablesvitaminspremium";

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setPackage("com.android.vending");

            try
            {
                startActivity(intent);
            }
            catch (Exception e)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Tries the market: scheme for this app and falls back to the web page when no activity can
     * handle it.
     */
    private void launchMarket()
    {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }
        catch (ActivityNotFoundException anfe)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Finds an item's position in all by matching image name, which serves as its identity, and
     * returns -1 if no item matches; that position is what favorites store.
     */
    public int myIndexOf(VegetableItem item)
    {
        for (int i = 0; i < all.size(); i++)
        {
            if (all.get(i).getImageName().equals(item.getImageName()))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Toggles the item's favorite state and returns true if it was added, false if it was removed.
     * E.g. with "3;" stored, index 3 gives "" and false, while index 7 gives "3;7;" and true.
     */
    public boolean putFavorite(VegetableItem item)
    {
        int index = myIndexOf(item);


        String fav = preference.getString(FAV, "");

        boolean res = contains(fav, String.valueOf(index));

        if (res)
        {
            edit.putString(FAV, remove(fav, "" + index));
            edit.commit();

            return false;
        }
        else
        {
            fav += index + ";";
            edit.putString(FAV, fav);
            edit.commit();

            return true;
        }

    }

    /**
     * Compares each semicolon-separated part exactly, so "1" does not match "12".
     */
    private boolean contains(String fav, String index)
    {
        String[] arrayfav;
        try
        {
            arrayfav = fav.split(";");
        }
        catch (Exception e)
        {
            arrayfav = new String[0];
        }


        for (int i = 0; i < arrayfav.length; i++)
        {
            if (arrayfav[i].equals(index))
                return true;
        }
        return false;
    }

    public void removeFavorite(VegetableItem item)
    {
        int index = myIndexOf(item);

        String fav = preference.getString(FAV, "");

        edit.putString(FAV, remove(fav, "" + index));
        edit.commit();

    }

    /**
     * Rebuilds the string without the parts equal to index, putting a semicolon after each kept
     * part; e.g. "2;5;9;" minus "5" gives "2;9;".
     */
    private String remove(String fav, String index)
    {
        String newfav = "";

        String[] arrayfav = fav.split(";");

        for (int i = 0; i < arrayfav.length; i++)
        {
            if (!arrayfav[i].equals(index))
                newfav += arrayfav[i] + ";";

        }
        return newfav;

    }


    /**
     * Maps the stored positions back to items of all, in stored order. Parts that are not numbers
     * or are out of range are skipped, such as the single empty part of an empty string.
     */
    List<Object> takeFavoritos()
    {
        String fav = preference.getString(FAV, "");

        String[] arrayfav;
        try
        {
            arrayfav = fav.split(";");
        }
        catch (Exception e)
        {
            arrayfav = new String[0];
        }

        List<Object> fvalues = new ArrayList<>();

        for (int i = 0; i < arrayfav.length; i++)
        {
            try
            {
                int index = Integer.parseInt(arrayfav[i]);
                fvalues.add(all.get(index));

            }
            catch(Exception e){

            }
        }

        return fvalues;
    }

}
