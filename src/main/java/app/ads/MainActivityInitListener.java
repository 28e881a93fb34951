/*
 * After the ad SDK is initialized, builds the main activity's interstitial from the R.string.inter
 * unit id, sends its events and revenue to the activity, and starts loading it; unlike the other
 * init listeners, it does not call loadAds.
 */
package app.ads;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.obrotia.eldenringgamenewguide.MainActivity;
import com.obrotia.eldenringgamenewguide.R;

public class MainActivityInitListener implements AppLovinSdk.SdkInitializationListener {

    public final MainActivity activity;

    public MainActivityInitListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        activity.interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.inter), activity);
        activity.interstitialAd.setListener(activity);
        activity.interstitialAd.setRevenueListener(activity);
        activity.interstitialAd.loadAd();
    }
}
