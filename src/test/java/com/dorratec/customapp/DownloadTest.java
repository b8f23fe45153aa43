/*
 * Robolectric tests for ActivityDownload, plus the helpers idle, runPart and
 * runPartWhenTheAdFailsToShow that InstallTest reuses. Delayed posts on the main looper run only
 * when idle advances its clock, so each wait here matches a delay the screen is expected to
 * schedule. That is 1000 ms for the rating dialog's second layout, 4000 ms for the row lock, and
 * 1500 then 2000 ms for a part dialog's steps. Part progress is checked through boolean flags in
 * the custommc11 preferences file.
 */
package com.dorratec.customapp;

import static com.dorratec.customapp.DetailsTest.assertMenuOpensStore;
import static com.dorratec.customapp.StartTest.assertOpened;
import static com.dorratec.customapp.StartTest.connectivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The download screen's rating dialog, its navigation and its four parts. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    static void idle(long millis) {
        // idleFor advances the main looper's clock by millis and runs every task that falls due,
        // in order, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs one part's dialog from its button to Close, on the download or the install screen. */
    static void runPart(Activity screen, int buttonId, String action, String working, String flag) {
        Button part = screen.findViewById(buttonId);
        part.performClick();
        // The part's button must have shown a dialog; the latest dialog is taken as that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button dialogButton = dialog.findViewById(R.id.bmvbnxczvnxz);
        assertEquals("Loading...", dialogButton.getText().toString());
        // Example on the download screen: Loading..., then Download Mod after 1500 ms; the click
        // shows Downloading... and bvncxnmxnvv, then 2000 ms later Close, bcvmxcvbnxcv and the
        // saved flag.
        idle(1500);
        assertEquals(action, dialogButton.getText().toString());
        dialogButton.performClick();
        assertEquals(working, dialogButton.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bvncxnmxnvv).getVisibility());
        idle(2000);
        assertEquals("Close", dialogButton.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bcvmxcvbnxcv).getVisibility());
        // The flag must already be stored as true when Close appears, before the dialog is
        // dismissed.
        assertTrue(screen.getSharedPreferences("custommc11", Context.MODE_PRIVATE).getBoolean(flag, false));
        assertEquals("Completed", part.getText().toString());
        // The second click on the same button, now reading Close, must dismiss the dialog.
        dialogButton.performClick();
        assertFalse(dialog.isShowing());
    }

    /** Runs a part as runPart does while every ad loads but fails to show, which must not stop it. */
    static void runPartWhenTheAdFailsToShow(Activity screen, int buttonId, String action, String working, String flag) {
        // Building the launcher initialises UnityAds, so the load succeeds and the forced show
        // error is reached; without this, load would fail first and the show failure path would go
        // untested.
        Robolectric.buildActivity(MainActivityAge.class).setup();
        UnityAds.showError = UnityAds.UnityAdsShowError.INTERNAL_ERROR;
        try {
            runPart(screen, buttonId, action, working, flag);
        } finally {
            UnityAds.showError = null;
        }
    }

    private ActivityDownload open() {
        return Robolectric.buildActivity(ActivityDownload.class).setup().get();
    }

    @Test
    public void ratingDialogTurnsToItsSecondLayoutAndNeverClosesIt() {
        // The rating dialog appears as soon as the screen is set up.
        open();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, rate.findViewById(R.id.RateConstraintLayout1).getVisibility());
        assertEquals(View.INVISIBLE, rate.findViewById(R.id.RateConstraintLayout2).getVisibility());
        // After 1000 ms the two layouts swap visibility.
        idle(1000);
        assertEquals(View.INVISIBLE, rate.findViewById(R.id.RateConstraintLayout1).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.RateConstraintLayout2).getVisibility());
        rate.findViewById(R.id.RateTextViewNever).performClick();
        assertFalse(rate.isShowing());
    }

    @Test
    public void ratingOkOpensTheStoreOrItsWebPage() throws Exception {
        ActivityDownload download = open();
        Dialog rate = ShadowDialog.getLatestDialog();
        idle(1000);
        rate.findViewById(R.id.RateTextViewOk).performClick();
        // Robolectric does not check for a handler by default, so the market intent is recorded as
        // started even though no app could take it.
        assertEquals("market://details?id=com.dorratec.customapp.physics", shadowOf(download).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        // With no market app, only a browser: the web page of the store opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Once checkActivities is on, starting an intent that no registered activity matches
        // throws ActivityNotFoundException. The market intent then fails, and only the http intent
        // can resolve to this browser, through its VIEW filter with the DEFAULT category.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(download.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(download.getPackageManager()).addIntentFilterForActivity(browser, web);
        // A new screen is needed because the first dialog was dismissed by the Ok tap.
        download = open();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.RateTextViewOk).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.dorratec.customapp.physics",
                shadowOf(download).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowsWaitForTheLockThenOpenDetailsAndInstall() {
        ActivityDownload download = open();
        download.findViewById(R.id.nbvcxcvb).performClick();
        // Inside the 4000 ms lock, the details row starts nothing.
        assertNull(shadowOf(download).getNextStartedActivity());
        idle(4000);
        download.findViewById(R.id.bvcxcvbn).performClick();
        assertEquals("Currently on this page", ShadowToast.getTextOfLatestToast());
        download.findViewById(R.id.nbvcxcvb).performClick();
        assertOpened(download, ActivityDetails.class);

        // A new screen is needed because the previous one finished after opening ActivityDetails.
        download = open();
        idle(4000);
        download.findViewById(R.id.nbvbn).performClick();
        assertOpened(download, ActivityInstall.class);
    }

    @Test
    public void offlineRowsToastMenuOpensStoreAndBackOpensDetails() {
        ActivityDownload download = open();
        idle(4000);
        // The network is dropped only after the lock, so the toast comes from the network check
        // and not from the lock.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        download.findViewById(R.id.nbvbn).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(download).getNextStartedActivity());

        assertMenuOpensStore(download);

        download.onBackPressed();
        assertOpened(download, ActivityDetails.class);
    }

    @Test
    public void partsDownloadThroughTheDialog() {
        ActivityDownload download = open();
        idle(4000);
        // The parts xvzbcn, cbmzv and vcxnmzbcvxz store check1, check4 and check2; the last also
        // runs with ads initialised and a show that fails.
        runPart(download, R.id.xvzbcn, "Download Mod", "Downloading...", "check1");
        runPart(download, R.id.cbmzv, "Download Mod", "Downloading...", "check4");
        runPartWhenTheAdFailsToShow(download, R.id.vcxnmzbcvxz, "Download Mod", "Downloading...", "check2");
    }
}
