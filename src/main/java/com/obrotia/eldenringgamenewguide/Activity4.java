/*
 * Runs one page (layout activity_4) that shows a banner and two MREC ad views and puts an AppLovin
 * MAX interstitial in front of its Continue button, which leads to Activity5. The SDK is
 * initialized with an Activity4InitListener in onCreate and again in every onResume, and the
 * interstitial callbacks are implemented by this class. Continue shows the interstitial if it is
 * ready; otherwise it waits under a progress dialog driven by an Activity4TimerTask, or opens
 * Activity5 at once when the SDK is not initialized. The continuePressed and adDisplayed flags
 * decide in onAdHidden whether closing the ad moves on, and hides, display failures and delayed
 * retries after load failures each reload it.
 */
package com.obrotia.eldenringgamenewguide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import app.ads.Activity4TimerTask;
import app.ads.Activity4InitListener;
import app.ads.AdViews;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class Activity4 extends AppCompatActivity implements MaxAdListener, MaxAdRevenueListener, MaxAdViewAdListener {

    /**
     * Set to 1 by a Continue tap and back to 0 once the ad hides or fails to display; onAdHidden
     * moves to Activity5 only while it is 1, so an interstitial closed for any other reason leaves
     * the user here.
     */
    public int continuePressed;
    /**
     * Set to 1 by onAdDisplayed, and cleared in onCreate, in onAdHidden and in onResume when the
     * page arrives with adVar "true".
     */
    public int adDisplayed;
    /**
     * The interstitial that Continue shows when ready and that onAdHidden, onAdLoadFailed and
     * onAdDisplayFailed load again.
     */
    public MaxInterstitialAd interstitialAd;
    public MaxAdView mrecFirstAd;
    public MaxAdView mrecSecondAd;
    public MaxAdView bannerAd;
    /**
     * Zeroed in onCreate and again before each wait for an interstitial begins.
     */
    public int waitTicks;
    /**
     * Load failures since the last successful interstitial load; it sets the retry delay in
     * onAdLoadFailed.
     */
    public int retryCount;
    public static final int INITIAL_STATE = 0;
    public ImageView contButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4);

        adDisplayed = INITIAL_STATE;
        continuePressed = INITIAL_STATE;
        waitTicks = INITIAL_STATE;

        // The mediation provider is set before initializeSdk runs; onResume repeats both steps
        // with a fresh Activity4InitListener.
        AppLovinSdk.getInstance(Activity4.this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(Activity4.this, new Activity4InitListener(Activity4.this));

        contButton = findViewById(R.id.contbtn);
        contButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked before the ad is shown, so that onAdHidden, which runs when the user
                // closes it, knows this press asked for it and moves on.
                continuePressed = 1;
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    // Each wait begins with waitTicks at zero, whatever an earlier wait left
                    // there.
                    waitTicks = INITIAL_STATE;
                    if(AppLovinSdk.getInstance(Activity4.this).isInitialized()){
                        // The dialog is non-cancelable, so back presses and outside taps don't
                        // close it and the wait can only end through code.
                        final ProgressDialog pgDialog = new ProgressDialog(Activity4.this);
                        pgDialog.setMessage("Please Wait...Loading");
                        pgDialog.setCancelable(false);
                        pgDialog.show();
                        Timer timer = new Timer();
                        // The task gets this page twice, the timer that runs it, the dialog and
                        // Activity5 as the next page; schedule(task, 50, 50) first runs it after
                        // 50 ms and then every 50 ms, about 20 times a second.
                        Activity4TimerTask adWaitTask = new Activity4TimerTask(Activity4.this, Activity4.this, timer, pgDialog, Activity5.class);
                        timer.schedule(adWaitTask, 50, 50);
                    } else {
                        // Without an initialized SDK there is no ad to wait for, so Continue opens
                        // Activity5 straight away with adVar "false".
                        startActivity(new Intent(Activity4.this, Activity5.class).putExtra("adVar","false"));
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLovinSdk.getInstance(Activity4.this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(Activity4.this, new Activity4InitListener(Activity4.this));
        // Activity5's back handling sends adVar "true"; adDisplayed is cleared and the extra
        // rewritten to "false", so later resumes on the same Intent skip this reset.
        if(getIntent().getStringExtra("adVar").equals("true")){
            adDisplayed = INITIAL_STATE;
            getIntent().putExtra("adVar","false");
        }
    }

    /**
     * Builds a banner and two MREC views, adds each to its container in place of the last ones and
     * loads it.
     */
    public final void loadAds(){
        // The old views are destroyed before new ones are made, so repeated calls such as the one
        // from onBackPressed don't leave earlier views loading.
        AdViews.destroy(bannerAd, mrecFirstAd, mrecSecondAd);
        // Banner Ad
        String bannerId = getResources().getString(R.string.banner);
        bannerAd = new MaxAdView(bannerId, MaxAdFormat.BANNER, Activity4.this);
        // These view listeners are empty and separate from this class, so banner and MREC events
        // never touch retryCount or the Continue flags.
        bannerAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }
        });
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The banner fills the width and wraps its height; both MRECs below fill their containers
        // in both directions.
        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        LinearLayout aLayout = findViewById(R.id.adBannerLayout);
        aLayout.addView(bannerAd);
        // Each view is put in its container before loadAd is called on it.
        bannerAd.loadAd();

        //Mrec First Ad
        String mrecFirstId = getResources().getString(R.string.mrec_first);
        mrecFirstAd = new MaxAdView(mrecFirstId, MaxAdFormat.MREC, Activity4.this);
        mrecFirstAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }
        });
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        mrecFirstAd.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        aLayout = findViewById(R.id.mrec_Ad_first);
        aLayout.addView(mrecFirstAd);
        mrecFirstAd.loadAd();

        //Mrec Second Ad
        String mrecSecondId = getResources().getString(R.string.mrec_second);
        mrecSecondAd = new MaxAdView(mrecSecondId, MaxAdFormat.MREC, Activity4.this);
        mrecSecondAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }
        });
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        mrecSecondAd.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        aLayout = findViewById(R.id.mrec_Ad_sec);
        aLayout.addView(mrecSecondAd);
        mrecSecondAd.loadAd();
    }

    @Override
    public void onDestroy() {
        // The three ad views are destroyed before the page itself is torn down.
        AdViews.destroy(bannerAd, mrecFirstAd, mrecSecondAd);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling usually finishes this page, which then loads no ads; Activity3
        // is started with adVar "true" in place of the copy under this page.
        if (!isFinishing()) {
            loadAds();
        }
        // FLAG_ACTIVITY_CLEAR_TOP removes any pages above an existing Activity3 in the task before
        // it comes to the front.
        startActivity(new Intent(Activity4.this, Activity3.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("adVar","true"));
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {

    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // A successful load resets the count, so the next failure waits 2 seconds again.
        retryCount = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        // Only read by onAdHidden, together with continuePressed.
        adDisplayed = 1;
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Both flags must be 1: the ad really showed, and the Continue button asked for it.
        if(adDisplayed == 1 && continuePressed == 1){
            startActivity(new Intent(Activity4.this, Activity5.class).putExtra("adVar","false"));
        }

        adDisplayed = INITIAL_STATE;
        continuePressed = INITIAL_STATE;
        // Flags are cleared first and a new interstitial is loaded, so the next Continue press can
        // find one ready.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        retryCount++;
        // The delay is 2^min(6, retryCount) seconds: first failure 2 s, second 4 s, third 8 s, and
        // from the sixth failure on it stays at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
        // The no-argument Handler takes the calling thread's Looper, so the reload runs on that
        // thread once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A Continue press that the ad could not answer moves on at once.
        if(continuePressed == 1){
            continuePressed = INITIAL_STATE;
            startActivity(new Intent(Activity4.this, Activity5.class).putExtra("adVar","false"));
        }
        // Reloaded whether or not Continue was pressed, so a later press can find a fresh ad.
        interstitialAd.loadAd();
    }

    /**
     * Expand and collapse events get no handling here; the ad views built in loadAds carry their
     * own listeners.
     */
    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
