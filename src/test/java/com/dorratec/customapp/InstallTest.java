/*
 * Robolectric tests for ActivityInstall, reusing DownloadTest's idle, runPart and failing-show
 * helpers. open() also waits past the 3000 ms row lock. The final import on cbmzv requires all
 * seven flags in custommc11. importAll sets them, drives the dialog through its 1500 and 2000 ms
 * steps and clicks Close. The tests then check the intent handed to an app that views
 * application/mcaddon, the copied file, the button text and the cleared flags.
 */
package com.dorratec.customapp;

import static com.dorratec.customapp.DownloadTest.idle;
import static com.dorratec.customapp.DownloadTest.runPart;
import static com.dorratec.customapp.DownloadTest.runPartWhenTheAdFailsToShow;
import static com.dorratec.customapp.StartTest.assertOpened;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The install screen's navigation, its three parts and the final import. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {

    /**
     * Four flags come from the download parts and three from the install parts; the final import
     * needs them all and then clears them.
     */
    private static final String[] FLAGS = {"check1", "check2", "check3", "check4", "check1inst", "check2inst", "check3inst"};

    private ActivityInstall open() {
        ActivityInstall install = Robolectric.buildActivity(ActivityInstall.class).setup().get();
        // Waiting 3000 ms lets the row lock run out, which the first screen in
        // rowsOpenDetailsAndDownloadAfterTheLock shows is needed.
        idle(3000);
        return install;
    }

    @Test
    public void rowsOpenDetailsAndDownloadAfterTheLock() {
        // Built without open() so that the first click falls inside the lock.
        ActivityInstall install = Robolectric.buildActivity(ActivityInstall.class).setup().get();
        install.findViewById(R.id.nbvcxcvb).performClick();
        assertNull(shadowOf(install).getNextStartedActivity());
        idle(3000);
        install.findViewById(R.id.nbvbn).performClick();
        assertEquals("Currently on this page", ShadowToast.getTextOfLatestToast());
        install.findViewById(R.id.nbvcxcvb).performClick();
        assertOpened(install, ActivityDetails.class);

        install = open();
        install.findViewById(R.id.bvcxcvbn).performClick();
        assertOpened(install, ActivityDownload.class);

        install = open();
        install.findViewById(R.id.ButtonMoreIns).performClick();
        assertEquals("play.google.com", shadowOf(install).getNextStartedActivity().getData().getHost());
        install.onBackPressed();
        assertOpened(install, ActivityDownload.class);
    }

    @Test
    public void partsImportThroughTheDialog() {
        ActivityInstall install = open();
        runPart(install, R.id.xvzbcn, "Import Mod", "Importing...", "check1inst");
        runPart(install, R.id.zxmvnc, "Import Mod", "Importing...", "check3inst");
        runPartWhenTheAdFailsToShow(install, R.id.vcxnmzbcvxz, "Import Mod", "Importing...", "check2inst");
    }

    @Test
    public void finalImportWaitsForEveryPart() {
        ActivityInstall install = open();
        // Only check1 is set, so the import must refuse with a toast.
        install.getSharedPreferences("custommc11", Context.MODE_PRIVATE).edit().putBoolean("check1", true).apply();
        install.findViewById(R.id.cbmzv).performClick();
        assertEquals("Required Download and Install all the parts", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the final import with every part done, up to the posted block behind Close. */
    private void importAll(ActivityInstall install) {
        SharedPreferences.Editor editor = install.getSharedPreferences("custommc11", Context.MODE_PRIVATE).edit();
        for (String flag : FLAGS) {
            editor.putBoolean(flag, true);
        }
        editor.apply();
        install.findViewById(R.id.cbmzv).performClick();
        Button dialogButton = ShadowDialog.getLatestDialog().findViewById(R.id.bmvbnxczvnxz);
        idle(1500);
        dialogButton.performClick();
        idle(2000);
        dialogButton.performClick();
        // idle(0) runs the block Close posts without moving the clock.
        idle(0);
    }

    // One method for both cases: FileProvider keeps its roots across tests, each with a new data folder.
    @Test
    public void finalImportHandsTheAddonToTheGameOrToastsWithoutIt() throws Exception {
        // The screen is opened only to reach the package manager; the game activity registered on
        // it is still seen by the screens opened later in this test.
        ShadowPackageManager packages = shadowOf(open().getPackageManager());
        ComponentName game = new ComponentName("org.example.game", "org.example.game.Import");
        IntentFilter mcaddon = new IntentFilter(Intent.ACTION_VIEW);
        // The filter matches by MIME type, so only a VIEW intent typed application/mcaddon
        // resolves to the game.
        mcaddon.addDataType("application/mcaddon");
        packages.addActivityIfNotPresent(game);
        packages.addIntentFilterForActivity(game, mcaddon);

        ActivityInstall install = open();
        // A copy left in the files folder from an earlier import, with the cache folder gone.
        Files.write(new File(install.getFilesDir(), "filemodaddonfilef.mcaddon").toPath(), new byte[] {1, 2, 3});
        importAll(install);
        Intent view = shadowOf(install).getNextStartedActivity();
        assertEquals("application/mcaddon", view.getType());
        // Example: the authority is com.dorratec.customapp.physics.provider and the root
        // filemodaddonfilef maps to cacheDir/filemodaddonfilef, where the copy checked next lies.
        assertEquals("content://com.dorratec.customapp.physics.provider/filemodaddonfilef/filemodaddonfilef.mcaddon", view.getDataString());
        File copy = new File(install.getCacheDir(), "filemodaddonfilef/filemodaddonfilef.mcaddon");
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/filemodaddonfilef.mcaddon")), Files.readAllBytes(copy.toPath()));
        assertEquals("Completed", ((Button) install.findViewById(R.id.cbmzv)).getText().toString());
        for (String flag : FLAGS) {
            // The default is true, so a removed key also fails: each flag must be stored as false.
            assertFalse(flag, install.getSharedPreferences("custommc11", Context.MODE_PRIVATE).getBoolean(flag, true));
        }

        // With the game gone, the same import must show a toast and start nothing.
        packages.removeActivity(game);
        install = open();
        importAll(install);
        assertEquals("Minecraft Pocket Edition was not found installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(install).getNextStartedActivity());
    }
}
