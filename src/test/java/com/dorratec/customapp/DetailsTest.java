/*
 * Robolectric tests drive ActivityDetails by clicking its views and reading the toasts and the
 * next started intent from the shadows. UnityAds here calls its listeners before returning,
 * whether the load succeeds or not, so the chosen screen has already been started when
 * performClick returns. assertMenuOpensStore is shared with DownloadTest because the download
 * screen has the same overflow menu.
 */
package com.dorratec.customapp;

import static com.dorratec.customapp.StartTest.assertOpened;
import static com.dorratec.customapp.StartTest.connectivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The details screen shows the description and leads on to the download and install screens. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /** Taps the overflow image and the popup menu's item, which opens the developer's store page. */
    static void assertMenuOpensStore(Activity screen) {
        screen.findViewById(R.id.nbvbxzz).performClick();
        // The click builds and shows the popup; Robolectric records it, so the latest one is that
        // menu.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with item 0 instead of clicking the shown menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent can be checked only once.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
    }

    private ActivityDetails open() {
        // setup() runs create, start, resume and visible, so the listeners set in onCreate are in
        // place.
        return Robolectric.buildActivity(ActivityDetails.class).setup().get();
    }

    @Test
    public void showsDescriptionAndOpensDownloadAndInstall() {
        ActivityDetails details = open();
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view for a view that shows the app_desc1 string.
        details.getWindow().getDecorView().findViewsWithText(found, details.getString(R.string.app_desc1), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());

        details.findViewById(R.id.nbvcxcvb).performClick();
        assertEquals("Currently on this page", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.bvcxcvbn).performClick();
        assertOpened(details, ActivityDownload.class);

        // A new screen is needed because the first one finished after opening ActivityDownload.
        details = open();
        details.findViewById(R.id.nbvbn).performClick();
        assertOpened(details, ActivityInstall.class);
    }

    @Test
    public void offlineRowsToastAndStay() {
        ActivityDetails details = open();
        // With no active network, the row takes the offline branch.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        details.findViewById(R.id.nbvbn).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Null proves that no ad step ran and no screen was started.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void overflowMenuOpensStorePageAndBackOpensMain() {
        ActivityDetails details = open();
        assertMenuOpensStore(details);

        // Called directly rather than through a key event.
        details.onBackPressed();
        assertOpened(details, MainActivity.class);
    }
}
