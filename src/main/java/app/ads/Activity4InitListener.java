package app.ads;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.obrotia.eldenringgamenewguide.Activity4;
import com.obrotia.eldenringgamenewguide.R;

/**
 * Runs once the AppLovin SDK has initialized. It shows the page's banner and MREC ads, then creates
 * this activity's interstitial and starts loading it.
 */
public class Activity4InitListener implements AppLovinSdk.SdkInitializationListener {

    public final Activity4 activity;

    public Activity4InitListener(Activity4 activity) {
        this.activity = activity;
    }

    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        activity.loadAds();
        activity.interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.inter), activity);
        activity.interstitialAd.setListener(activity);
        activity.interstitialAd.setRevenueListener(activity);
        activity.interstitialAd.loadAd();
    }
}
