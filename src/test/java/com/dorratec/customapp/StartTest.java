/*
 * Robolectric tests of the launch path: MainActivityAge initialises ads and opens MainActivity,
 * whose Start button runs an ad step before ActivityDetails. connectivity() and assertOpened are
 * shared with the other test classes. For offline cases the shadow's active network is set to
 * null. A failed initialisation is forced through UnityAds.initializationError, which is reset in
 * finally so later tests are not affected.
 */
package com.dorratec.customapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app starts at MainActivityAge and goes on to MainActivity and ActivityDetails. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static ConnectivityManager connectivity() {
        // The tests change the active network on this manager's shadow and expect the activities
        // to see the change.
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static void assertOpened(Activity from, Class<?> screen) {
        // The intent is consumed here, so one start can be asserted only once; isFinishing
        // confirms the screen called finish().
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void launcherInitialisesAdsThenOpensMainActivity() {
        // UnityAds here completes initialisation before returning, so MainActivity has already
        // been started when setup returns.
        MainActivityAge age = Robolectric.buildActivity(MainActivityAge.class).setup().get();

        Button button = age.findViewById(R.id.xvczbcvx);
        assertEquals("Loading...", button.getText().toString());
        // The button stays Loading... and disabled even after the launcher has moved on.
        assertFalse(button.isEnabled());
        assertOpened(age, MainActivity.class);
    }

    @Test
    public void launcherOffersRetryOfflineOrWhenAdsFailToInitialise() {
        // Kept so that the online network can be restored later in this test.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivityAge age = Robolectric.buildActivity(MainActivityAge.class).setup().get();

        Button button = age.findViewById(R.id.xvczbcvx);
        assertEquals("Retry", button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(age).getNextStartedActivity());

        shadowOf(connectivity()).setActiveNetworkInfo(online);
        UnityAds.initializationError = UnityAds.UnityAdsInitializationError.INTERNAL_ERROR;
        try {
            // The retry meets the forced initialisation error, so the button must go back to Retry
            // and start nothing.
            button.performClick();
        } finally {
            UnityAds.initializationError = null;
        }
        assertEquals("Retry", button.getText().toString());
        assertTrue(button.isEnabled());
        assertNull(shadowOf(age).getNextStartedActivity());

        // With the error cleared, the same retry initialises and opens MainActivity.
        button.performClick();
        assertOpened(age, MainActivity.class);
    }

    @Test
    public void startShowsTheAdThenOpensDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button start = main.findViewById(R.id.xncbzxcnzxc);
        assertEquals("Loading...", start.getText().toString());
        start.performClick();
        // Before the 100 ms wait, a click on Loading... starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // After 100 ms the button must read Start on a white background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Start", start.getText().toString());
        assertEquals(main.getColor(R.color.white), ((ColorDrawable) start.getBackground()).getColor());
        start.performClick();
        assertOpened(main, ActivityDetails.class);
    }

    @Test
    public void startOfflineStaysAndBackReturnsToLauncher() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The network is dropped after the wait, so the toast comes from the network check.
        shadowOf(connectivity()).setActiveNetworkInfo(null);

        main.findViewById(R.id.xncbzxcnzxc).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Back must open the launcher, not just close this screen.
        main.onBackPressed();
        assertOpened(main, MainActivityAge.class);
    }
}
