/*
 * Walks from MainActivity through every page. Each page must hold one MaxAdView in each of its
 * three ad containers and reveal its next control with a ready ad. That control must be wholly on
 * screen, and a tap must use up the ad before the next page opens. A second test resumes
 * Activity10 twice and checks that no ad views were added.
 */
package com.obrotia.eldenringgamenewguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2, 4, 5 and 7: from MainActivity through every page, each next button whole on screen and each tap showing a ready ad. */
@RunWith(RobolectricTestRunner.class)
public class WalkTest {

    /**
     * PAGES[i] is the page reached after i+1 moves. The closing Activity4 is where Activity10's
     * control leads and is only checked for its class, so NEXT_BUTTONS has one entry fewer.
     */
    static final Class<?>[] PAGES = {Activity2.class, Activity3.class, Activity4.class, Activity5.class,
            Activity6.class, Activity7.class, Activity8.class, Activity9.class, Activity10.class, Activity4.class};
    /**
     * NEXT_BUTTONS[i] is the forward control on PAGES[i]. Activity4 and Activity5 both use
     * contbtn, each in its own layout.
     */
    static final int[] NEXT_BUTTONS = {R.id.imageView6, R.id.imagebuttonNext, R.id.contbtn, R.id.contbtn,
            R.id.imageButtonNextAc6, R.id.contbtnAc7, R.id.imageButtonNextAc8, R.id.imageButtonNextAc9, R.id.ButtonMainOpen};

    /** Whether the ad in front of the page's next move is ready. */
    static boolean adReady(Activity page) throws Exception {
        // Activity10's move is guarded by a rewarded ad, not an interstitial.
        if (page instanceof Activity10) {
            return ((Activity10) page).rewardedAd.isReady();
        }
        // getField finds only public fields, so every other page must expose interstitialAd
        // publicly or this throws NoSuchFieldException.
        return ((MaxInterstitialAd) page.getClass().getField("interstitialAd").get(page)).isReady();
    }

    @Test
    public void walkShowsEachPagesAdsAndAnAdBeforeEachMove() throws Exception {
        final MainActivity home = (MainActivity) AppDriver.start(AppDriver.forward(MainActivity.class));
        AppDriver.waitFor(() -> home.loadingView.getVisibility() == View.VISIBLE);
        assertTrue(home.interstitialAd.isReady());
        home.loadingView.performClick();
        // The ad was ready, and the stub's showAd clears ready only on its display path.
        assertFalse("the interstitial was not shown", home.interstitialAd.isReady());

        Activity page = AppDriver.next(home);
        for (int i = 0; i < NEXT_BUTTONS.length; i++) {
            assertEquals(PAGES[i], page.getClass());
            for (int container : new int[] {R.id.adBannerLayout, R.id.mrec_Ad_first, R.id.mrec_Ad_sec}) {
                ViewGroup ads = page.findViewById(container);
                assertTrue(ads.getChildCount() == 1 && ads.getChildAt(0) instanceof MaxAdView);
            }
            final View next = page.findViewById(NEXT_BUTTONS[i]);
            AppDriver.waitFor(() -> next.getVisibility() == View.VISIBLE);
            assertTrue(adReady(page));
            // getGlobalVisibleRect is false when nothing shows. A shown height equal to the full
            // height means no part is clipped.
            Rect shown = new Rect();
            assertTrue("the next button is off screen on " + page.getClass().getSimpleName(),
                    next.getGlobalVisibleRect(shown) && shown.height() == next.getHeight());

            next.performClick();
            assertFalse("the ad was not shown on " + page.getClass().getSimpleName(), adReady(page));
            page = AppDriver.next(page);
        }
        assertEquals(PAGES[PAGES.length - 1], page.getClass());
    }

    @Test
    public void aPageResumedAgainStillHoldsOneSetOfAds() throws Exception {
        ActivityController<Activity10> controller = Robolectric.buildActivity(Activity10.class, AppDriver.forward(Activity10.class)).setup();
        // Pause then resume runs onResume again. Idling lets posted ad loads finish, so a second
        // set of ad views would show as extra children.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Activity10 ten = controller.get();
        for (int container : new int[] {R.id.adBannerLayout, R.id.mrec_Ad_first, R.id.mrec_Ad_sec}) {
            assertEquals(1, ((ViewGroup) ten.findViewById(container)).getChildCount());
        }
    }
}
