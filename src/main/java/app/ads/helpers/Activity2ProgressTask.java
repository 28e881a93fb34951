package app.ads.helpers;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.obrotia.eldenringgamenewguide.Activity2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Advances the progress bar on each tick. Once the interstitial is ready, or the count reaches 90,
 * it shows openButton, hides the bar and stops.
 */
public class Activity2ProgressTask extends TimerTask {

    public final Activity2 activity;
    public final Timer timer;

    public Activity2ProgressTask(Activity2 activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.progressBar.setProgress(activity.progressTicks);
                activity.progressTicks++;

                try {
                    if (AppLovinSdk.getInstance(activity.context).isInitialized() && activity.interstitialAd.isReady()) {
                        activity.openButton.setVisibility(View.VISIBLE);
                        activity.progressBar.setVisibility(View.GONE);
                        timer.purge();
                        timer.cancel();
                    }
                } catch (Exception ignored) {
                }

                // Checked outside the try, so the 90-tick cap holds when the readiness check
                // throws.
                if (activity.progressTicks == 90) {
                    activity.openButton.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    timer.purge();
                    timer.cancel();
                }
            }
        });
    }
}
