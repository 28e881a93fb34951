/*
 * Once the ad SDK reports it is initialized, shows a short "sdkinit" toast, calls the activity's
 * loadAds, then builds an interstitial from the R.string.inter unit id, makes the activity its ad
 * and revenue listener, and starts loading it.
 */
package app.ads;

import android.widget.Toast;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.obrotia.eldenringgamenewguide.Activity5;
import com.obrotia.eldenringgamenewguide.R;

public class Activity5InitListener implements AppLovinSdk.SdkInitializationListener {

    public final Activity5 activity;

    public Activity5InitListener(Activity5 activity) {
        this.activity = activity;
    }

    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        Toast.makeText(activity, "sdkinit", Toast.LENGTH_SHORT).show();
        activity.loadAds();
        // The ad is stored on the activity because Activity5TimerTask reads this same field to
        // poll isReady and call showAd.
        activity.interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.inter), activity);
        activity.interstitialAd.setListener(activity);
        activity.interstitialAd.setRevenueListener(activity);
        activity.interstitialAd.loadAd();
    }
}
