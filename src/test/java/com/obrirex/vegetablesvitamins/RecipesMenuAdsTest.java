/*
 * Robolectric tests for the recipes list and its detail, for the menu's share, rate-us and no-ads
 * links with and without a store app, and for the ads. Ad behaviour is checked only through the
 * log lines under the "Ads" tag, which count tallies by prefix.
 */
package com.obrirex.vegetablesvitamins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Recipes, the menu's outside links and the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipesMenuAdsTest
{
    static final String PAGE = "play.google.com/store/apps/details?id=com.obrirex.vegetablesvitamins";

    @Test
    public void aRecipeRowOpensItsDetail()
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_recipes);
        RecipesActivity recipes = DetailTest.startNext(main, RecipesActivity.class);
        ListView list = MainListTest.find(recipes.getWindow().getDecorView(), ListView.class);
        // The click below passes position 1 as both position and id, so the recipe at index 1
        // opens.
        assertEquals("Spinach salad", list.getItemAtPosition(1));

        list.performItemClick(null, 1, 1);
        DetailRecipesActivity detail = DetailTest.startNext(recipes, DetailRecipesActivity.class);
        assertEquals("Spinach salad", ((TextView) detail.findViewById(R.id.titulo)).getText().toString());
        // Ingredients and preparation are each checked by their first words only.
        assertTrue(((TextView) detail.findViewById(R.id.ingredients)).getText().toString().startsWith("100 g spinach"));
        assertTrue(((TextView) detail.findViewById(R.id.preparation)).getText().toString().startsWith("Wash the spinach"));

        MainListTest.find(detail.getWindow().getDecorView(), Button.class).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void shareRateUsAndNoAdsSendTheirIntents()
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        // Share wraps an ACTION_SEND with the https store link in a chooser, so the test unwraps
        // EXTRA_INTENT.
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://" + PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

        // Rate us uses the market scheme, and no ads targets the store package with the premium
        // app's id.
        shadowOf(main).clickMenuItem(R.id.action_rateus);
        assertEquals("market://details?id=com.obrirex.vegetablesvitamins",
                shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main).clickMenuItem(R.id.action_noads);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().endsWith("id=com.obrirex.vegetablesvitaminspremium"));
    }

    @Test
    public void withoutAStoreTheLinksOpenInTheBrowser()
    {
        // Only a browser is installed.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the browser resolves the http and https pages. With checkActivities, Robolectric
        // refuses intents that nothing resolves, so the store intents fail and the links must fall
        // back to the web.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + PAGE)), browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + PAGE + "premium")), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.action_rateus);
        assertEquals("http://" + PAGE, shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main).clickMenuItem(R.id.action_noads);
        Intent web = shadowOf(main).getNextStartedActivity();
        // The browser fallback has no package set, unlike the store intent.
        assertEquals(null, web.getPackage());
        assertEquals("https://" + PAGE + "premium", web.getDataString());
    }

    @Test
    public void bannersLoadOnEachResumeAndTheInterstitialShowsOnTheSixth()
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Five resumes, counting the one in setup, at two banners each, give 10 requests and no
        // interstitial; the sixth resume brings the count to 12 and shows the interstitial.
        for (int resume = 2; resume <= 5; resume++)
            controller.pause().resume();
        assertEquals(0, count("interstitial shown"));
        assertEquals(10, count("banner requested"));

        controller.pause().resume();
        // The interstitial is shown once it has loaded, 3 s on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, count("interstitial shown"));
        assertEquals(12, count("banner requested"));
    }

    static long count(String prefix)
    {
        // Counts the log lines under "Ads" whose message starts with prefix.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(prefix)).count();
    }
}
