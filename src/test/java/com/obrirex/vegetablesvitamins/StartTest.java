/*
 * Drives the intro activity and advances the main looper's clock, checking the image and its slide
 * animation right after create, then checking just before and just after the 5 s mark, counted
 * from creation, that the main activity is launched and the intro finishes.
 */
package com.obrirex.vegetablesvitamins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app's start: the launcher shows its image, then opens the main list after 5 s.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void introShowsItsImageThenOpensMainActivity()
    {
        // Read before create, so both deadlines below count from when the activity was built.
        long created = SystemClock.uptimeMillis();
        ActivityController<IntroScreenActivity> controller = Robolectric.buildActivity(IntroScreenActivity.class).create();
        IntroScreenActivity intro = controller.get();
        ImageView image = intro.findViewById(R.id.goodidea);
        assertTrue(image.getAnimation() instanceof TranslateAnimation);
        assertNotNull(image.getDrawable());
        controller.start().resume().visible();

        // The intro's animation runs at once here and moves the clock on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4900 - SystemClock.uptimeMillis()));
        // At 4900 ms after creation nothing is launched yet.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(intro.isFinishing());

        // 4900 + 200 puts the clock at 5100 ms after creation, just past 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
