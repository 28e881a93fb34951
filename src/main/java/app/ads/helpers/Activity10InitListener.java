package app.ads.helpers;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.obrotia.eldenringgamenewguide.Activity10;
import com.obrotia.eldenringgamenewguide.R;

/**
 * Runs once the AppLovin SDK has initialized. It creates this activity's rewarded ad and starts
 * loading it; Activity10's onResume shows the banner and MREC ads itself.
 */
public class Activity10InitListener implements AppLovinSdk.SdkInitializationListener {

    public final Activity10 activity;

    public Activity10InitListener(Activity10 activity) {
        this.activity = activity;
    }

    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        activity.rewardedAd = MaxRewardedAd.getInstance(activity.getResources().getString(R.string.rewarded), activity);
        activity.rewardedAd.setListener(activity);
        activity.rewardedAd.setRevenueListener(activity);
        activity.rewardedAd.loadAd();
    }
}
