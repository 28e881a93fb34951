/*
 * Shows one page of a page-by-page sequence: its continue button leads to Activity8, and its back
 * press returns to Activity6, with an AppLovin MAX interstitial in front of the forward step. A
 * tap shows the interstitial if it is ready. If it is not ready and the SDK is initialized, the
 * tap puts up a blocking progress dialog and hands the wait to a timer task that runs every 50 ms.
 * Without an initialized SDK it opens the next page at once. The activity implements the
 * interstitial callbacks itself: onAdDisplayed sets adShown, onAdHidden moves on only when adShown
 * and nextPressed are both 1, and both hidden and failed displays request a fresh ad. Failed loads
 * are retried after a delay that doubles per attempt, and the banner and MREC views are rebuilt by
 * loadAds and released in onDestroy.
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

import app.ads.Activity7InitListener;
import app.ads.Activity7TimerTask;
import app.ads.AdViews;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class Activity7 extends AppCompatActivity implements MaxAdListener, MaxAdRevenueListener, MaxAdViewAdListener {

    public ImageView continueButton;
    /**
     * nextPressed and adShown hold 1 or DEFAULT_STATE. nextPressed is set by a continue tap and
     * cleared by onAdHidden or onAdDisplayFailed. adShown is set by onAdDisplayed and cleared by
     * onAdHidden or by onResume on an "adVar" of "true". adRetryCount counts load failures since
     * the last successful load and is the exponent of the retry delay.
     */
    public int nextPressed, adShown, adRetryCount;
    /**
     * Nothing in this class assigns it, so the continue tap checks it for null before asking
     * isReady.
     */
    public MaxInterstitialAd interstitialAd;
    public static final int DEFAULT_STATE = 0;
    /**
     * Set to 0 on create and before each wait for the interstitial; nothing else in this class
     * changes it.
     */
    public int waitTicks;
    /**
     * Current ad views; they stay null until loadAds first runs, and onDestroy passes them to
     * AdViews.destroy either way.
     */
    public MaxAdView bannerAd, mrecFirstAd, mrecSecondAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_7);

        adShown = DEFAULT_STATE;
        nextPressed = DEFAULT_STATE;
        waitTicks = DEFAULT_STATE;

        // The mediation provider is chosen before initialization starts, and the init listener is
        // built around this activity; onResume repeats both calls.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new Activity7InitListener(this));

        continueButton = findViewById(R.id.contbtnAc7);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the ad is shown, because onAdHidden needs this flag at 1 to
                // treat the closing ad as the end of a continue tap and open Activity8.
                nextPressed = 1;

                // Before the SDK's answer there is no interstitialAd, and the tap goes on as if no
                // ad were ready.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else{
                    waitTicks = DEFAULT_STATE;
                    // With the SDK initialized the tap waits for the interstitial behind a dialog;
                    // otherwise it skips the ad and opens the next page straight away.
                    if (AppLovinSdk.getInstance(Activity7.this).isInitialized()) {

                        ProgressDialog pgDialog = new ProgressDialog(Activity7.this);
                        pgDialog.setMessage("Please Wait...Loading");
                        // Not cancelable, so the back key cannot dismiss the dialog while the
                        // timer task holds it.
                        pgDialog.setCancelable(false);
                        pgDialog.show();

                        // Poll until the interstitial is ready, then continue to the next page
                        Timer timer = new Timer();
                        Activity7TimerTask activity7TimerTask = new Activity7TimerTask(Activity7.this, Activity7.this, timer, pgDialog, Activity8.class);
                        // First run after 50 ms, then every 50 ms; the task is given the timer,
                        // the dialog and Activity8 as its destination.
                        timer.schedule(activity7TimerTask, 50, 50);

                    } else {

                        Intent intent = new Intent(Activity7.this, Activity8.class);
                        // Activity8 reads "adVar" in onResume with equals, so every intent opening
                        // it must carry this extra; "false" leaves the receiver's adShown as it
                        // is.
                        intent.putExtra("adVar", "false");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Builds a banner and two MREC views with empty listeners, adds them to their containers in
     * place of the last ones and starts each load.
     */
    public final void loadAds() {
        AdViews.destroy(bannerAd, mrecFirstAd, mrecSecondAd);

        // Each view takes its ad unit ID from its own string resource: banner, mrec_first and
        // mrec_second.
        bannerAd = new MaxAdView( getResources().getString(R.string.banner), MaxAdFormat.BANNER, this );
        bannerAd.setListener( new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        } );

        // Stretch to the width of the screen
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Width matches the parent, while the height follows the ad's own content.
        bannerAd.setLayoutParams( new FrameLayout.LayoutParams( width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER ) );

        LinearLayout root = findViewById(R.id.adBannerLayout);
        // The banner goes into adBannerLayout; the two MRECs below go into mrec_Ad_first and
        // mrec_Ad_sec.
        root.addView( bannerAd );


        // Load the advertisement.
        bannerAd.loadAd();

        mrecFirstAd = new MaxAdView( getResources().getString(R.string.mrec_first), MaxAdFormat.MREC, this );
        mrecFirstAd.setListener( new MaxAdViewAdListener()
        {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        } );


        // Stretch to the width of the screen
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Unlike the banner, an MREC fills its container in both directions.
        mrecFirstAd.setLayoutParams( new FrameLayout.LayoutParams( width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER ) );

        root = findViewById(R.id.mrec_Ad_first);
        root.addView( mrecFirstAd );

        // Load the advertisement.
        mrecFirstAd.loadAd();

        mrecSecondAd = new MaxAdView( getResources().getString(R.string.mrec_second), MaxAdFormat.MREC, this );
        mrecSecondAd.setListener( new MaxAdViewAdListener()
        {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        } );


        // Stretch to the width of the screen
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        mrecSecondAd.setLayoutParams( new FrameLayout.LayoutParams( width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER ) );

        root = findViewById(R.id.mrec_Ad_sec);
        root.addView( mrecSecondAd );

        // Load the advertisement.
        mrecSecondAd.loadAd();
    }

    @Override
    public void onDestroy() {
        AdViews.destroy(bannerAd, mrecFirstAd, mrecSecondAd);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, and loadAds runs only if that did not start finishing
        // the activity.
        super.onBackPressed();
        if (!isFinishing()) {
            loadAds();
        }
        // Back always lands on Activity6 with "adVar" set to "true"; FLAG_ACTIVITY_CLEAR_TOP
        // removes the activities above an Activity6 already in the task rather than stacking a new
        // one.
        Intent intent = new Intent(this, Activity6.class);
        intent.putExtra("adVar", "true");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so every resume, the first included, asks the
        // SDK to initialize again with a new listener.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new Activity7InitListener(this));
        // The starting intent must carry "adVar". A "true" value marks a return through a back
        // press from the page ahead: adShown is cleared, and the extra is rewritten to "false" so
        // that later resumes with the same intent skip this step.
        if (getIntent().getStringExtra("adVar").equals("true")){
            adShown = DEFAULT_STATE;
            getIntent().putExtra("adVar", "false");
        }
    }

    /**
     * After a successful load, the next run of failures starts again from a 2 second delay.
     */
    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Reset retry attempt
        adRetryCount = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Interstitial ad failed to load. Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).

        adRetryCount++;
        // The exponent is capped at 6. Failure 1 waits 2^1 s = 2000 ms, failure 3 waits 8000 ms,
        // and failure 6 and every later one waits 2^6 s = 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, adRetryCount ) ) );

        // new Handler() binds to the looper of the thread running this callback, and the reload
        // runs there once the delay has passed.
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        // Remember that the interstitial is showing
        adShown = 1;
    }

    /**
     * A continue press that the ad could not answer opens the next page at once.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Clearing nextPressed here means a later onAdHidden cannot open Activity8 a second time
        // for the same tap.
        if (nextPressed == 1) {
            nextPressed = DEFAULT_STATE;
            Intent intent = new Intent(this, Activity8.class);
            intent.putExtra("adVar", "false");
            startActivity(intent);
        }
        // Interstitial ad failed to display; load the next ad.
        interstitialAd.loadAd();
    }

    /**
     * Clicks, expansion, collapse and revenue events need no action; these empty bodies only
     * satisfy the implemented listener interfaces.
     */
    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad)
    {

        // The page moves on only for an ad that was displayed after a continue tap; an ad closed
        // without a pending tap just resets the flags.
        if (adShown == 1 && nextPressed == 1) {

            Intent intent = new Intent(this, Activity8.class);
            intent.putExtra("adVar", "false");
            startActivity(intent);
        }
        // Both flags are cleared whichever branch ran, and a new ad is requested so that a later
        // tap can find one ready.
        adShown = DEFAULT_STATE;
        nextPressed = DEFAULT_STATE;
        interstitialAd.loadAd();
    }


    @Override
    public void onAdExpanded(final MaxAd ad)
    {
    }

    @Override
    public void onAdCollapsed(final MaxAd ad)
    {
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad)
    {
    }

    /**
     * Activity override left with no action.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
