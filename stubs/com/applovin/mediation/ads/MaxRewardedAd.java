/*
 * Stand-in for the AppLovin MAX ad SDK (not the real SDK): just the members that this app calls,
 * so that the app builds and runs without the ad service. See README.md.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * The user is rewarded before the ad closes.
 */
public class MaxRewardedAd extends FullscreenAd {

    private MaxRewardedAd() {
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void beforeHide() {
        ((MaxRewardedAdListener) listener).onUserRewarded(this, new MaxReward() {
        });
    }
}
