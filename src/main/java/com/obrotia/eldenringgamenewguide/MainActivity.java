/*
 * Starts AppLovin SDK initialization with a listener that holds this activity, schedules a
 * repeating 50 ms timer task on the same activity, and handles the interstitial's callbacks
 * itself. A tap on loadingView reaches Activity2 by one of three paths: directly when no ad is
 * ready, from onAdHidden after a shown ad closes, or from onAdDisplayFailed when the ad cannot
 * show. Two 0/1 flags, clickPending and adDisplayed, link the tap to those callbacks, and every
 * forward move carries adVar "false".
 */
package com.obrotia.eldenringgamenewguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import app.ads.CancelClickListener;
import app.ads.ExitClickListener;
import app.ads.MainActivityInitListener;
import app.ads.MainActivityTimerTask;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Home screen. The progress bar runs until the interstitial is ready or 90 ticks pass; then a tap
 * on loadingView shows the interstitial in front of the move to Activity2. Back asks whether to
 * leave the app.
 */
public class MainActivity extends AppCompatActivity implements MaxAdListener, MaxAdRevenueListener {
    /**
     * Reset value for the flags below; being a non-final static, it is shared by every instance.
     */
    public static int initialState = 0;
    public int clickPending;
    /**
     * Consecutive load failures since the last successful load; it sets the retry delay in
     * onAdLoadFailed.
     */
    public int retryAttempt;
    public int adDisplayed;
    public MaxInterstitialAd interstitialAd;
    public ProgressBar progressBar;
    public int progressCounter;
    public Context context;
    public View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adDisplayed = initialState;
        clickPending = initialState;
        context = this;

        // Set before initializeSdk so the provider is in place when initialization begins.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new MainActivityInitListener(this));

        progressBar = findViewById(R.id.progressBar);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked before showing, so onAdHidden knows the ad came from a tap.
                clickPending = 1;
                // interstitialAd is never assigned in this class, so a tap before it is set, or
                // while no ad is loaded, goes straight to Activity2.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    startActivity(new Intent(MainActivity.this, Activity2.class).putExtra("adVar", "false"));
                }
            }
        });

        progressCounter = 0;
        Timer timer = new Timer();
        timer.schedule(new MainActivityTimerTask(this, timer), 50, 50);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Activity2's back sends "true": it clears adDisplayed once.
        if ("true".equals(getIntent().getStringExtra("adVar"))) {
            adDisplayed = initialState;
            getIntent().putExtra("adVar", "false");
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Exit", new ExitClickListener(this))
                .setNegativeButton("Cancel", new CancelClickListener(this))
                .show();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        adDisplayed = 1;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Both flags are needed: an ad that closes without a tap behind it leaves this screen in
        // place.
        if (adDisplayed == 1 && clickPending == 1) {
            startActivity(new Intent(MainActivity.this, Activity2.class).putExtra("adVar", "false"));
        }
        adDisplayed = initialState;
        clickPending = initialState;
        // Flags are cleared first, then the next interstitial is requested so a later tap has one
        // to show.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryAttempt++;
        // Delay is 2^min(6, retryAttempt) seconds: the first failure waits 2 s, the third 8 s, the
        // sixth and later 64 s, so retries back off and then hold there.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A tap that the ad could not answer moves on at once.
        if (clickPending == 1) {
            clickPending = initialState;
            startActivity(new Intent(MainActivity.this, Activity2.class).putExtra("adVar", "false"));
        }
        // Reloads whether or not a tap was waiting, so a later tap has an ad to try.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A success resets the backoff, so the next failure waits 2 s again.
        retryAttempt = 0;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
    }
}
