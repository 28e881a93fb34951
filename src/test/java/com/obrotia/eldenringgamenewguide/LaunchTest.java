/*
 * Follows the launcher path: the splash's loadingView starts GONE and is revealed when
 * progressCounter reaches 100. The screen is then printed, and a tap on the button leads to
 * MainActivity.
 */
package com.obrotia.eldenringgamenewguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1. The README's start command runs this test: it prints the screen the launcher reaches. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSplashRevealsItsButtonAt100AndOpensHome() throws Exception {
        final SplashScreen splash = (SplashScreen) AppDriver.launch();
        assertEquals(View.GONE, splash.loadingView.getVisibility());

        AppDriver.waitFor(() -> splash.loadingView.getVisibility() == View.VISIBLE);
        // The counter must read exactly 100 once the button shows, so the reveal happens at 100
        // and not on a later tick.
        assertEquals(100, splash.progressCounter);
        System.out.println("SplashScreen:\n" + AppDriver.screen(splash.findViewById(android.R.id.content)));

        splash.loadingView.performClick();
        // AppDriver.next returns the activity the tap started.
        Activity home = AppDriver.next(splash);
        assertTrue(home instanceof MainActivity);
    }
}
