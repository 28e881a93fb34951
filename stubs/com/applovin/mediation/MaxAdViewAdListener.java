/*
 * Stand-in for the AppLovin MAX ad SDK (not the real SDK): just the members that this app calls,
 * so that the app builds and runs without the ad service. See README.md.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
