/*
 * Splash screen that locks portrait orientation, animates one image and, after a fixed delay,
 * opens the main screen and closes itself. The delayed task lives on the handler, which onDestroy
 * clears.
 */
package com.obrirex.vegetablesvitamins;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/*
    Class in charge of the Intro activity
 */
public class IntroScreenActivity extends AppCompatActivity {

    /**
     * Time in milliseconds (5 seconds) before moving on to the main screen.
     */
    private static final long AUTO_HIDE_DELAY_MILLIS = 5000;

    /**
     * Created with the activity on the main thread, so the delayed task runs on that thread.
     */
    private final Handler handler = new Handler();



    /*
        Create the Intro screen
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Animation animation_down = AnimationUtils.loadAnimation(this, R.anim.desplazamiento_arriba);
        ImageView good_idea = this.findViewById(R.id.goodidea);
        good_idea.setAnimation(animation_down);
        handler.postDelayed(new Runnable(){

            @Override
            public void run() {
                // Finishing right after the start keeps the intro out of the back stack.
                IntroScreenActivity.this.startActivity(new Intent(IntroScreenActivity.this, MainActivity.class));
                IntroScreenActivity.this.finish();
            }
        }, AUTO_HIDE_DELAY_MILLIS);
    }

    /*
        Leaving the Intro screen before the delay ends cancels the opening of the main screen
     */
    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
