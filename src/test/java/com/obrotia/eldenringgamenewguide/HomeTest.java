/*
 * Checks two MainActivity behaviours under Robolectric, each on a page built from the intent
 * AppDriver.forward gives. A tap on loadingView before any interstitial exists starts Activity2 at
 * once. Back shows an Exit/Cancel dialog, and Cancel closes only that dialog.
 */
package com.obrotia.eldenringgamenewguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 and 3 on MainActivity, opened with the intent SplashScreen sends. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void tapBeforeAnyAdIsReadyOpensActivity2AtOnce() {
        // Created only: the SDK has not answered, so there is no interstitial yet.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppDriver.forward(MainActivity.class)).create().get();
        assertNull(home.interstitialAd);

        // With no ad to show, the tap cannot wait on a display callback, so the start must happen
        // within performClick.
        home.loadingView.performClick();

        // getNextStartedActivity reads the intent Robolectric recorded when startActivity was
        // called.
        assertEquals(Activity2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksToLeaveAndCancelClosesOnlyTheDialog() throws Exception {
        MainActivity home = (MainActivity) AppDriver.start(AppDriver.forward(MainActivity.class));

        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Exit is not pressed here: it ends the process.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idle the main looper so dismissal work posted by the click runs before isShowing is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The page is not finishing, so Cancel did not also end the activity.
        assertFalse(home.isFinishing());
    }
}
