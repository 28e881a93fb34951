/*
 * Checks three page rules. The next button stays hidden behind a progress bar until the
 * interstitial is ready, or until 90 ticks pass. Back opens the previous page with adVar "true"
 * and FLAG_ACTIVITY_CLEAR_TOP. A failed load retries after an exponential wait. The stub ads post
 * their load answers to the main looper, so timing is checked by stepping that looper.
 */
package com.obrotia.eldenringgamenewguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Jobs 6, 8 and 9: the progress gate, the back moves, and the load retries. */
@RunWith(RobolectricTestRunner.class)
public class PageRulesTest {

    @Test
    public void progressGateHidesTheNextButtonUntilTheAdIsReady() throws Exception {
        final Activity2 two = Robolectric.buildActivity(Activity2.class, AppDriver.forward(Activity2.class)).create().get();
        // Right after create the gate is closed: button hidden, progress bar showing.
        assertEquals(View.GONE, two.openButton.getVisibility());
        assertEquals(View.VISIBLE, two.progressBar.getVisibility());

        AppDriver.waitFor(() -> two.openButton.getVisibility() == View.VISIBLE);
        // The stub sets ready only when its posted load runs, so the reveal must follow that load.
        assertTrue(two.interstitialAd.isReady());
        assertEquals(View.GONE, two.progressBar.getVisibility());
    }

    @Test
    public void progressGateOpensAfter90TicksWhenNoAdGetsReady() throws Exception {
        final Activity3 three = Robolectric.buildActivity(Activity3.class, AppDriver.forward(Activity3.class)).create().get();
        // Run the SDK's answer but not the load it starts, then put an ad that never loads in its
        // place.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Stepping one task at a time, instead of idling, stops as soon as interstitialAd is
        // assigned, before its posted load runs.
        while (three.interstitialAd == null) {
            main.runOneTask();
        }
        // loadAd has not been called on this fresh ad, so it never turns ready and only the tick
        // limit can open the gate.
        three.interstitialAd = new MaxInterstitialAd(three.getString(R.string.inter), three);

        AppDriver.waitFor(() -> three.nextButton.getVisibility() == View.VISIBLE);
        assertEquals(90, three.progressTicks);
        assertEquals(View.GONE, three.progressBar.getVisibility());
    }

    @Test
    public void backOpensThePreviousPageWithAdVarTrueWhichClearsItsAdFlagOnce() throws Exception {
        // previous[i] is the page expected after back on WalkTest.PAGES[i]. The loop covers the
        // first nine entries, Activity2 through Activity10, with Activity2 going back to
        // MainActivity.
        Class<?>[] previous = {MainActivity.class, Activity2.class, Activity3.class, Activity4.class, Activity5.class,
                Activity6.class, Activity7.class, Activity8.class, Activity9.class};
        Intent back = null;
        for (int i = 0; i < previous.length; i++) {
            Activity page = AppDriver.start(AppDriver.forward(WalkTest.PAGES[i].asSubclass(Activity.class)));
            page.onBackPressed();
            back = shadowOf(page).getNextStartedActivity();
            assertEquals(previous[i].getName(), back.getComponent().getClassName());
            assertEquals("true", back.getStringExtra("adVar"));
            // The page below is replaced, not stacked under a copy, and the leaving page loads no more ads.
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertEquals(1, ((ViewGroup) page.findViewById(R.id.adBannerLayout)).getChildCount());
        }

        // back still holds the last round's intent, Activity10 going back into Activity9, so
        // Activity9 is built with adVar "true".
        ActivityController<Activity9> controller = Robolectric.buildActivity(Activity9.class, back).create();
        Activity9 nine = controller.get();
        nine.adShown = 1;
        controller.start().resume();
        // The first resume with adVar "true" clears adShown to 0.
        assertEquals(0, nine.adShown);

        nine.adShown = 1;
        controller.pause().resume();
        // A second resume after pause leaves adShown at 1, so the clear happens on the first
        // resume only.
        assertEquals(1, nine.adShown);
    }

    /** The ad is reloaded exactly delayMillis after the failure. */
    private static void assertReloadedAfter(MaxInterstitialAd ad, long delayMillis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // For 16_000 the ad must still be unready at 15_999 ms. One more millisecond runs the
        // posted reload, and the load answer it posts with no delay runs too.
        main.idleFor(Duration.ofMillis(delayMillis - 1));
        assertFalse(ad.isReady());
        main.idleFor(Duration.ofMillis(1));
        assertTrue(ad.isReady());
    }

    private static <T extends Activity & MaxAdListener> MaxInterstitialAd adThatFailedToLoad(T page) {
        // loadAd has not been called on this ad, so isReady is false. Its listener is the page, so
        // its loads report back to that page.
        MaxInterstitialAd ad = new MaxInterstitialAd(page.getString(R.string.inter), page);
        ad.setListener(page);
        return ad;
    }

    @Test
    public void failedLoadsRetryAfterABackoffCappedAt4OnActivity2And6Elsewhere() throws Exception {
        final Activity2 two = (Activity2) AppDriver.start(AppDriver.forward(Activity2.class));
        AppDriver.waitFor(() -> two.openButton.getVisibility() == View.VISIBLE);
        two.interstitialAd = adThatFailedToLoad(two);
        // With retryAttempt past the cap of 4 that the test name gives, the wait is 2^4 seconds,
        // 16_000 ms.
        two.retryAttempt = 5;
        two.onAdLoadFailed(two.getString(R.string.inter), null);
        assertReloadedAfter(two.interstitialAd, 16_000);
        assertEquals("a good load resets the count", 0, two.retryAttempt);

        // A failed display reloads at once.
        two.interstitialAd = adThatFailedToLoad(two);
        two.onAdDisplayFailed(null, null);
        // Even a reload started at once leaves the ad unready until the main looper runs the
        // stub's posted load.
        assertFalse(two.interstitialAd.isReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(two.interstitialAd.isReady());

        final Activity3 three = (Activity3) AppDriver.start(AppDriver.forward(Activity3.class));
        AppDriver.waitFor(() -> three.nextButton.getVisibility() == View.VISIBLE);
        three.interstitialAd = adThatFailedToLoad(three);
        three.retryAttempt = 5;
        three.onAdLoadFailed(three.getString(R.string.inter), null);
        // Activity3 caps higher: from retryAttempt 5 the wait is 2^6 seconds, 64_000 ms.
        assertReloadedAfter(three.interstitialAd, 64_000);
    }
}
