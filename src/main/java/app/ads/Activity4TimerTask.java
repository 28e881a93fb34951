/*
 * Waits on a Timer for Activity4's interstitial. Each tick hops to the UI thread, adds one to the
 * activity's waitTicks, and shows the ad once the SDK is initialized and the ad is ready. If no ad
 * is ready by the 99th tick, it opens clazz with adVar "false" instead. Either way it then stops
 * the timer and closes the progress dialog.
 */
package app.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.applovin.sdk.AppLovinSdk;
import com.obrotia.eldenringgamenewguide.Activity4;

import java.util.Timer;
import java.util.TimerTask;

public class Activity4TimerTask extends TimerTask {

    public final Activity4 activity;
    public final Timer timer;
    public final ProgressDialog progressDialog;
    public final Context context;
    public final Class clazz;

    public Activity4TimerTask(Activity4 activity, Context context, Timer timer, ProgressDialog progressDialog, Class clazz) {
        this.activity = activity;
        this.context = context;
        this.timer = timer;
        this.progressDialog = progressDialog;
        this.clazz = clazz;
    }

    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Counted before the try, so ticks that throw still move toward the 99 limit.
                activity.waitTicks += 1;
                try {
                    if (AppLovinSdk.getInstance(context).isInitialized() && activity.interstitialAd.isReady()) {
                        activity.interstitialAd.showAd();
                        timer.purge();
                        timer.cancel();
                        progressDialog.cancel();
                    } else {
                        // This is an equality test, not >=, and this task never resets waitTicks.
                        // If the count is already past 99 when the wait starts, clazz is never
                        // opened.
                        if (activity.waitTicks == 99) {
                            Intent intent = new Intent(context, clazz).putExtra("adVar", "false");
                            activity.startActivity(intent);
                            timer.purge();
                            timer.cancel();
                            progressDialog.cancel();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
