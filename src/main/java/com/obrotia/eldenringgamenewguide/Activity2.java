/*
 * Shows a guide page with a banner and two MREC ad views, and puts an interstitial ad in front of
 * the step to Activity3. The page opens with a progress bar shown and the next button hidden, and
 * a 50 ms timer task receives the activity. A tap on the button sets clickPending and then takes
 * one of three paths: it shows the interstitial if it is ready, waits behind a dialog polled by
 * another 50 ms timer task if the AppLovin SDK is initialized, or otherwise opens Activity3
 * directly. The full-screen callbacks share clickPending and adDisplayed, so that only a close
 * after a tap and a display navigates. Load failures retry with backoff capped at 16 s.
 */
package com.obrotia.eldenringgamenewguide;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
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

import app.ads.AdViews;
import app.ads.helpers.Activity2AdWaitTask;
import app.ads.helpers.Activity2InitListener;
import app.ads.helpers.Activity2ProgressTask;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class Activity2 extends AppCompatActivity implements MaxAdListener, MaxAdRevenueListener, MaxAdViewAdListener {
    /**
     * The value every flag and counter below returns to; 1 is the only other value the two flags
     * are given in this class.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Set to 1 by a tap so that a later close or display failure opens Activity3; both of those
     * callbacks clear it.
     */
    public int clickPending;
    /**
     * Consecutive load failures, used as the backoff exponent; onAdLoaded sets it back to 0.
     */
    public int retryAttempt;
    /**
     * The click handler checks it for null before asking isReady, while the hide, failure and
     * retry paths call loadAd on it directly.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Holds 1 between onAdDisplayed and onAdHidden, so a close with no display before it does not
     * navigate; onResume also clears it on an adVar "true" arrival.
     */
    public int adDisplayed;

    /**
     * Hidden in onCreate; its click handler is attached while it is hidden and takes effect once
     * the view is shown.
     */
    public ImageView openButton;
    /**
     * Set to 0 just before the progress timer starts; the progress task receives this activity.
     */
    public int progressTicks;
    public ProgressBar progressBar;

    /**
     * Holds this activity, as assigned in onCreate.
     */
    public Context context;
    public MaxAdView bannerAdView;

    public MaxAdView mrecFirstAdView;
    /**
     * Reset to 0 each time a tap has to wait for the interstitial; the wait task receives this
     * activity.
     */
    public int waitTicks;


    public MaxAdView mrecSecondAdView;


    /**
     * Builds fresh banner and MREC views, in place of the last ones, and starts their loads. Each
     * container holds one set.
     */
    public final void loadAds() {
        AdViews.destroy(bannerAdView, mrecFirstAdView, mrecSecondAdView);
        bannerAdView = new MaxAdView( getResources().getString(R.string.banner), MaxAdFormat.BANNER, this );

        // Every callback here is empty, so banner events never reach the activity's own callbacks
        // and cannot touch clickPending, adDisplayed or retryAttempt.
        bannerAdView.setListener( new MaxAdViewAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}
            @Override
            public void onAdHidden(final MaxAd ad) {}
            @Override
            public void onAdClicked(final MaxAd ad) {}
            @Override
            public void onAdExpanded(final MaxAd ad) {}

            @Override
            public void onAdCollapsed(final MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}
        } );

        // The banner spans the container width and takes its own height.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bannerAdView.setLayoutParams( new FrameLayout.LayoutParams( width, height, Gravity.CENTER ) );
        LinearLayout ly = findViewById(R.id.adBannerLayout);
        ly.addView(bannerAdView);
        bannerAdView.loadAd();

        // Follows the banner pattern with MREC format and its own unit id; the empty listener
        // keeps its events away from the activity's callbacks.
        mrecFirstAdView = new MaxAdView(getResources().getString(R.string.mrec_first), MaxAdFormat.MREC, this);
        mrecFirstAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) { }
            @Override
            public void onAdCollapsed(MaxAd maxAd) { }
            @Override
            public void onAdLoaded(MaxAd maxAd) { }
            @Override
            public void onAdHidden(MaxAd maxAd) { }
            @Override
            public void onAdLoadFailed(String s, MaxError maxError) { }
            @Override
            public void onAdDisplayed(MaxAd maxAd) { }
            @Override
            public void onAdClicked(MaxAd maxAd) { }
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) { }
        });

        // Unlike the banner, MRECs fill both the width and the height of their containers.
        mrecFirstAdView.setLayoutParams( new FrameLayout.LayoutParams( width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER ) );
        LinearLayout mrec1 = findViewById(R.id.mrec_Ad_first);
        mrec1.addView(mrecFirstAdView);

        mrecFirstAdView.loadAd();

        // The second MREC repeats the first with its own unit id and container.
        mrecSecondAdView = new MaxAdView(getResources().getString(R.string.mrec_second), MaxAdFormat.MREC, this);
        mrecSecondAdView.setListener(new MaxAdViewAdListener() {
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
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }
        });

        mrecSecondAdView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout mrec2 = findViewById(R.id.mrec_Ad_sec);
        mrec2.addView(mrecSecondAdView);

        mrecSecondAdView.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Records that the interstitial actually appeared; onAdHidden checks this.
        adDisplayed = 1;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Only a close that follows both a tap and a display moves on, and a forward move carries
        // adVar "false".
        if(adDisplayed == 1 && clickPending == 1) {
            startActivity(new Intent(Activity2.this, Activity3.class).putExtra("adVar", "false"));
        }
        // Both flags are cleared whether or not navigation happened, and the next interstitial is
        // requested so that a later tap can find it ready.
        adDisplayed = DEFAULT_STATE;
        clickPending = DEFAULT_STATE;
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryAttempt++;
        // The cap here is 2^4: attempt 1 waits 2 s, attempt 2 waits 4 s, attempt 3 waits 8 s, and
        // attempt 4 and every later one wait 16 s (16000 ms).
        long delayMillis = TimeUnit.SECONDS.toMillis(((long) Math.pow(2, Math.min(4, retryAttempt))));

        // new Handler() binds to the looper of the thread that delivers this callback, and the
        // retry runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A tap that the ad could not answer moves on at once. The ad reloads with no delay.
        if (clickPending == 1) {
            // Cleared before navigating, so a later onAdHidden cannot open Activity3 a second
            // time.
            clickPending = DEFAULT_STATE;
            startActivity(new Intent(Activity2.this, Activity3.class).putExtra("adVar", "false"));
        }
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A success ends the failure run, so the next failure starts again at 2 s.
        retryAttempt = 0;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {

    }

    @Override
    public void onDestroy() {
        // The current ad views go to AdViews.destroy before the activity is torn down.
        AdViews.destroy(bannerAdView, mrecFirstAdView, mrecSecondAdView);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; a page that it finishes loads no more ads, and the page
        // before is opened in place of the copy under this one.
        if (!isFinishing()) {
            loadAds();
        }
        // CLEAR_TOP closes the activities above an existing MainActivity in the task, and adVar
        // "true" marks the return.
        startActivity(new Intent(Activity2.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("adVar", "true"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_2);

        // Each new instance starts with cleared flags.
        adDisplayed = DEFAULT_STATE;
        clickPending = DEFAULT_STATE;

        waitTicks = DEFAULT_STATE;
        context = this;

        // The SDK is set up here and again in onResume, each time with a new Activity2InitListener
        // bound to this activity.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new Activity2InitListener(this));

        progressBar = findViewById(R.id.myProgressMain);
        // The progress bar shows while the next button starts hidden.
        progressBar.setVisibility(View.VISIBLE);

        openButton = findViewById(R.id.imageView6);
        openButton.setVisibility(View.GONE);

        openButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before any branch so that the ad callbacks treat the next close or failure
                // as answering this tap.
                clickPending = 1;
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    waitTicks = DEFAULT_STATE;
                    // With the SDK ready the tap waits for the interstitial; without it the tap
                    // goes straight to Activity3 with no ad.
                    if (AppLovinSdk.getInstance(Activity2.this).isInitialized()) {
                        // 在此处弹出一个ProgressDialog

                        final ProgressDialog pd = new ProgressDialog(Activity2.this);
                        pd.setMessage("Please Wait...Loading");
                        // The user cannot dismiss the dialog, so the page stays blocked while the
                        // timer runs.
                        pd.setCancelable(false);
                        pd.show();

                        // 每隔50毫秒检查一次
                        Timer timer = new Timer();
                        // The first check runs after 50 ms and then every 50 ms; the task receives
                        // the activity twice, the timer, the dialog and Activity3 as the next
                        // page.
                        timer.schedule(new Activity2AdWaitTask( Activity2.this, Activity2.this, timer, pd, Activity3.class), 50, 50);

                    } else {
                        startActivity(new Intent(Activity2.this, Activity3.class).putExtra("adVar", "false"));

                    }
                }
            }
        });

        // The counter is zeroed before the timer starts, so the first tick sees 0; the task runs
        // on the Timer's own thread every 50 ms after a 50 ms delay.
        progressTicks = 0;
        Timer timer = new Timer();
        timer.schedule(new Activity2ProgressTask( this, timer), 50, 50);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new Activity2InitListener(this));
        // The back handlers in this program send "true" when they return to an earlier page; here
        // it clears adDisplayed and is then overwritten with "false", so the reset runs once for
        // that intent.
        if(getIntent().getStringExtra("adVar").equals("true")) {
            adDisplayed = DEFAULT_STATE;
            getIntent().putExtra("adVar", "false");
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

}
