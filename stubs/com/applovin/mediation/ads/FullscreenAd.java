/*
 * Stand-in for the AppLovin MAX ad SDK (not the real SDK): just the members that this app calls,
 * so that the app builds and runs without the ad service. See README.md.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * What the interstitial and the rewarded ad share. A load answers later, on the main thread; a
 * shown ad closes at once and is not ready again until the next load.
 */
abstract class FullscreenAd implements MaxAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(FullscreenAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            listener.onAdDisplayFailed(this, new MaxError() {
            });
            return;
        }
        ready = false;
        listener.onAdDisplayed(this);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(this);
        }
        beforeHide();
        listener.onAdHidden(this);
    }

    void beforeHide() {
    }
}
