package app.ads;

import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Takes a page's ad views out of their containers and destroys them, so that a page's next loadAds
 * replaces its ads and a destroyed page leaves none running.
 */
public final class AdViews {

    private AdViews() {
    }

    public static void destroy(MaxAdView... adViews) {
        for (MaxAdView adView : adViews) {
            if (adView != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
                adView.destroy();
            }
        }
    }
}
