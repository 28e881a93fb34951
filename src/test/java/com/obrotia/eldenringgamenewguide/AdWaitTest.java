package com.obrotia.eldenringgamenewguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.IntSupplier;

/** Jobs 5 and 7: a tap on a page's next button with the SDK up but no ad ready, or with no SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdWaitTest {

    /**
     * The page's ad closes with no tap, so the page stays and the next ad is still loading when the
     * button is tapped: the wait dialog shows until the ad is ready, then the ad shows and the page
     * moves on well before the 99th tick.
     */
    private static void waitsThenShowsTheAd(Activity page, Runnable adClosesUntapped, View button, IntSupplier ticks,
            Class<?> next) throws Exception {
        adClosesUntapped.run();
        assertNull(shadowOf(page).peekNextStartedActivity());

        button.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertTrue(AppDriver.screen(wait.getWindow().getDecorView()).contains("Please Wait...Loading"));

        AppDriver.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue("the ad did not show on " + page.getClass().getSimpleName(), ticks.getAsInt() < 99);
        assertFalse(wait.isShowing());
        assertEquals(next, AppDriver.next(page).getClass());
    }

    @Test
    public void tapWhileTheAdLoadsWaitsForItOnEachPageWithItsOwnWaitTask() throws Exception {
        Activity2 two = (Activity2) AppDriver.start(AppDriver.forward(Activity2.class));
        waitsThenShowsTheAd(two, two.interstitialAd::showAd, two.openButton, () -> two.waitTicks, Activity3.class);

        Activity3 three = (Activity3) AppDriver.start(AppDriver.forward(Activity3.class));
        waitsThenShowsTheAd(three, three.interstitialAd::showAd, three.nextButton, () -> three.waitTicks, Activity4.class);

        Activity4 four = (Activity4) AppDriver.start(AppDriver.forward(Activity4.class));
        waitsThenShowsTheAd(four, four.interstitialAd::showAd, four.contButton, () -> four.waitTicks, Activity5.class);

        Activity10 ten = (Activity10) AppDriver.start(AppDriver.forward(Activity10.class));
        waitsThenShowsTheAd(ten, ten.rewardedAd::showAd, ten.findViewById(R.id.ButtonMainOpen), () -> ten.waitTicks,
                Activity4.class);
    }

    @Test
    public void withNoAdReadyThe99thTickOpensTheNextPage() throws Exception {
        Activity2 two = (Activity2) AppDriver.start(AppDriver.forward(Activity2.class));
        two.interstitialAd = new MaxInterstitialAd(two.getString(R.string.inter), two);

        two.openButton.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        AppDriver.waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);

        assertEquals(99, two.waitTicks);
        assertFalse(wait.isShowing());
        assertEquals(Activity3.class, AppDriver.next(two).getClass());
    }

    @Test
    public void withoutTheSdkTheTapOpensTheNextPageAtOnce() {
        // Created only: the SDK has not answered yet, so the page has no ad to show.
        Activity7 seven = Robolectric.buildActivity(Activity7.class, AppDriver.forward(Activity7.class)).create().get();
        Activity10 ten = Robolectric.buildActivity(Activity10.class, AppDriver.forward(Activity10.class)).create().get();

        seven.continueButton.performClick();
        Intent next = shadowOf(seven).getNextStartedActivity();
        assertEquals(Activity8.class.getName(), next.getComponent().getClassName());
        assertEquals("false", next.getStringExtra("adVar"));

        ten.findViewById(R.id.ButtonMainOpen).performClick();
        assertEquals(Activity4.class.getName(), shadowOf(ten).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
