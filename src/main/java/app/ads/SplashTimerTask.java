/*
 * Advances the splash screen's counter once per timer tick on the UI thread, and when it reaches
 * exactly 100 stops the timer and makes loadingView visible.
 */
package app.ads;

import android.view.View;

import com.obrotia.eldenringgamenewguide.SplashScreen;

import java.util.Timer;
import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {
    public final SplashScreen screen;
    public final Timer timer;

    public SplashTimerTask(SplashScreen screen, Timer timer) {
        this.screen = screen;
        this.timer = timer;
    }

    @Override
    public void run() {
        screen.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Increment progress counter
                screen.progressCounter++;

                // Starting from 0, this passes on the 100th tick; cancelling there ends further
                // increments.
                if (screen.progressCounter == 100) {

                    // Stop the timer
                    timer.purge();
                    timer.cancel();

                    // Reveal the view once the counter reaches 100
                    screen.loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
