/*
 * Drives the main screen's progress bar from a timer, one step per tick on the UI thread, until
 * the interstitial is ready or the count reaches 90. Either way it shows loadingView, hides the
 * bar and stops the timer.
 */
package app.ads;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.obrotia.eldenringgamenewguide.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivityTimerTask extends TimerTask {

    public final MainActivity activity;
    public final Timer timer;

    public MainActivityTimerTask(MainActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The bar is set before the increment, so it shows the count as it stood before
                // this tick: the first tick shows the starting value.
                activity.progressBar.setProgress(activity.progressCounter);
                activity.progressCounter++;

                try {
                    // If interstitialAd is still null this throws; the catch swallows it so the
                    // 90-tick cutoff below still runs.
                    if (AppLovinSdk.getInstance(activity.context).isInitialized() && activity.interstitialAd.isReady()) {
                        activity.loadingView.setVisibility(View.VISIBLE);
                        activity.progressBar.setVisibility(View.GONE);
                        timer.purge();
                        timer.cancel();
                    }
                } catch (Exception ignored) {
                }


                // Fallback cutoff: starting from 0, the counter equals 90 after the 90th tick. If
                // the ready branch already cancelled the timer this tick, these calls just repeat
                // it.
                if (activity.progressCounter == 90) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    timer.purge();
                    timer.cancel();
                }
            }
        });
    }
}
