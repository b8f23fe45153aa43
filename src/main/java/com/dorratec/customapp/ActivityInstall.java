/*
 * Runs a screen whose buttons open other screens or drive a staged import flow, with an
 * interstitial ad shown between steps. Each click first checks connectivity, then stores a code in
 * pendingAction, which the ad callbacks later read in afterShowBefore and afterShowAfterDialog to
 * pick what happens next. Codes 11 to 14 open a modal dialog whose button shows a second ad via
 * showInt2, then records a completion flag in shared preferences. Code 14 also needs every stored
 * flag to be set, and ends by copying a bundled asset into the cache and opening it with an
 * ACTION_VIEW intent.
 */
package com.dorratec.customapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

public class ActivityInstall extends AppCompatActivity implements View.OnClickListener {


    /**
     * Holds the completion flags. check1inst, check2inst and check3inst are set true in
     * afterShowAfterDialog. check1 to check4 are only read here or reset to false, never set true
     * in this class.
     */
    private SharedPreferences preferences;

    private Button ButtonMoreIns;

    private View detailsRow;
    private View downloadRow;
    private View installRow;


    private ImageView overflowImage;
    private Button optionButton1;
    private Button optionButton2;
    private Button optionButton3;

    private Button optionButton4;


    /**
     * Stays false for the first 3000 ms after onCreate. Until then, the action cases that pass the
     * network check do nothing.
     */
    private boolean buttonsReady = false;

    private Dialog loadingDialog;
    private Button dialogImportButton;
    private TextView statusText;
    private ProgressBar dialogProgressBar;
    /**
     * Gates the dialog button's first listener. It is false during the "Loading..." and
     * "Importing..." phases and true once each delay ends.
     */
    private boolean dialogEnabled;
    /**
     * Links a click to the callbacks that run after an ad. 1 opens the details screen, 2 opens the
     * download screen, 11 to 13 import parts one to three, and 14 is the final import. 0 means
     * nothing is pending; the Close tap resets it to 0.
     */
    private int pendingAction = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);
        // Keeps the display awake for as long as this window is shown, so it does not sleep during
        // the timed delays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Every flag read and write in this class goes through this one private preference file,
        // so progress persists across launches.
        preferences = getSharedPreferences("custommc11", Context.MODE_PRIVATE);


        overflowImage = findViewById(R.id.nbvbxzz);
        ButtonMoreIns = findViewById(R.id.ButtonMoreIns);
        detailsRow = findViewById(R.id.nbvcxcvb);
        downloadRow = findViewById(R.id.bvcxcvbn);

        installRow = findViewById(R.id.nbvbn);


        optionButton1 = findViewById(R.id.xvzbcn);
        optionButton2 = findViewById(R.id.vcxnmzbcvxz);
        optionButton3 = findViewById(R.id.zxmvnc);


        optionButton4 = findViewById(R.id.cbmzv);


        overflowImage.setOnClickListener(this);
        detailsRow.setOnClickListener(this);
        downloadRow.setOnClickListener(this);

        installRow.setOnClickListener(this);

        optionButton1.setOnClickListener(this);
        optionButton2.setOnClickListener(this);
        optionButton3.setOnClickListener(this);

        optionButton4.setOnClickListener(this);
        ButtonMoreIns.setOnClickListener(this);


        // A grey background marks the rows and buttons as not yet usable; the delayed task below
        // recolours them when buttonsReady becomes true.
        detailsRow.setBackgroundColor(getResources().getColor(R.color.grey));
        downloadRow.setBackgroundColor(getResources().getColor(R.color.grey));
        installRow.setBackgroundColor(getResources().getColor(R.color.grey));

        optionButton1.setBackgroundColor(getResources().getColor(R.color.grey));
        optionButton2.setBackgroundColor(getResources().getColor(R.color.grey));
        optionButton3.setBackgroundColor(getResources().getColor(R.color.grey));
        optionButton4.setBackgroundColor(getResources().getColor(R.color.grey));

        buttonsReady = false;

        // Buttons become usable after a short delay
        new Handler().postDelayed(() -> {
            // Handler() with no looper binds to the main thread's looper, so this runs on the UI
            // thread. After 3000 ms it recolours every control and sets buttonsReady.
            if (detailsRow != null) {
                detailsRow.setBackgroundColor(getResources().getColor(R.color.white));
                downloadRow.setBackgroundColor(getResources().getColor(R.color.white));
                installRow.setBackgroundColor(getResources().getColor(R.color.white));


                optionButton1.setBackgroundColor(getResources().getColor(R.color.button));
                optionButton2.setBackgroundColor(getResources().getColor(R.color.button));
                optionButton3.setBackgroundColor(getResources().getColor(R.color.button));
                optionButton4.setBackgroundColor(getResources().getColor(R.color.button));
                buttonsReady = true;
            }
        }, 3000);
    }

    @Override
    public void onClick(View view) {
        // Both store-link cases skip the network check. Every other case shows a toast and stops
        // when getActiveNetworkInfo returns null or a disconnected network, before buttonsReady is
        // even looked at.
        switch (view.getId()) {
            case R.id.ButtonMoreIns:
                startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                break;
            case R.id.nbvbxzz:
                // The popup is anchored to the overflow image. Any item picked opens the same
                // store page and consumes the click.
                PopupMenu popup = new PopupMenu(this, overflowImage);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(item -> {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                    return true;
                });
                popup.show();
                break;
            // Details row: code 1, reached only after the interstitial flow ends.
            case R.id.nbvcxcvb: {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (buttonsReady) {
                    pendingAction = 1;
                    loadAndShowInterst();
                }
                break;
            }
            case R.id.bvcxcvbn: {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (buttonsReady) {
                    pendingAction = 2;
                    loadAndShowInterst();
                }
                break;
            }
            // The first part button skips the initial interstitial and opens the dialog directly;
            // its ad is still shown later, from the dialog button via showInt2.
            case R.id.xvzbcn: {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (buttonsReady) {
                    pendingAction = 11;
                    afterShowBefore();
                }
                break;
            }
            case R.id.vcxnmzbcvxz: {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (buttonsReady) {
                    pendingAction = 12;
                    loadAndShowInterst();
                }
                break;
            }
            case R.id.zxmvnc: {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (buttonsReady) {
                    pendingAction = 13;
                    loadAndShowInterst();
                }
                break;
            }
            // The final import button shows the ad before checking the stored flags. The flags are
            // checked in afterShowBefore, so an incomplete state still costs an ad view before the
            // toast appears.
            case R.id.cbmzv: {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (buttonsReady) {
                    pendingAction = 14;
                    loadAndShowInterst();
                }
                break;
            }
            // This row is the current screen, so it only shows a toast and never sets
            // pendingAction.
            case R.id.nbvbn: {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (buttonsReady) {
                    Toast.makeText(this, "Currently on this page", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }

    /**
     * Loads and shows the interstitial, then runs pendingAction through afterShowBefore. A failed
     * load or show also continues, so the step still runs without an ad.
     */
    private void loadAndShowInterst() {
        // The start and click callbacks do nothing, so the flow only moves on from a show
        // completion, a show failure or a load failure. Each of these calls afterShowBefore with
        // whatever pendingAction holds at that moment.
        UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                UnityAds.show(ActivityInstall.this, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        afterShowBefore();
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        afterShowBefore();
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                afterShowBefore();
            }
        });
    }

    /**
     * Dispatches on pendingAction. 1 and 2 start a screen and finish this one, so it leaves the
     * back stack. 14 checks the flags and then falls through into the shared dialog code for 11 to
     * 13. Any other value, 0 included, does nothing.
     */
    private void afterShowBefore() {
        switch (pendingAction) {
            case 1:
                startActivity(new Intent(this, ActivityDetails.class));
                finish();
                break;
            case 2:
                startActivity(new Intent(this, ActivityDownload.class));
                finish();
                break;
            case 14:
                // All parts done: fall through to the import dialog
                if (preferences.getBoolean("check1", false) && preferences.getBoolean("check2", false) && preferences.getBoolean("check3", false) && preferences.getBoolean("check4", false)
                        && preferences.getBoolean("check1inst", false) && preferences.getBoolean("check2inst", false) && preferences.getBoolean("check3inst", false)) {
                } else {
                    // Returning here stops the fall-through, so no dialog opens and pendingAction
                    // keeps the value 14 until the next click overwrites it.
                    Toast.makeText(this, "Required Download and Install all the parts", Toast.LENGTH_LONG).show();
                    return;
                }
            case 11:
            case 12:
            case 13:
                // An ad callback can arrive after the activity has started finishing; the check
                // avoids building and showing a dialog for a window that is going away.
                if (!isFinishing()) {
                    loadingDialog = new Dialog(this);
                    // With cancel disabled, back presses and outside taps cannot close the dialog.
                    // The only way out is the button once it reaches its Close state.
                    loadingDialog.setCancelable(false);
                    loadingDialog.setContentView(R.layout.act_alert);
                    dialogImportButton = loadingDialog.findViewById(R.id.bmvbnxczvnxz);
                    statusText = loadingDialog.findViewById(R.id.bcvmxcvbnxcv);
                    dialogProgressBar = loadingDialog.findViewById(R.id.bvncxnmxnvv);
                    // This first listener is replaced in afterShowAfterDialog. Until then a tap
                    // needs a live network and dialogEnabled true, and it starts the second ad
                    // flow.
                    dialogImportButton.setOnClickListener((View view) -> {
                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                        if (networkInfo == null || !networkInfo.isConnected()) {
                            Toast.makeText(ActivityInstall.this, "No internet connection", Toast.LENGTH_SHORT).show();
                        } else {
                            if (dialogEnabled) {
                                showInt2();
                            }
                        }
                    });

                    loadingDialog.show();

                    // The transparent background lets the layout's own shape show. Width is 95
                    // percent of the screen, so a 1080 px wide display gives (int) 1026.0 = 1026
                    // px, with height wrapping the content.
                    Objects.requireNonNull(loadingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
                    loadingDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The dialog opens in a disabled "Loading..." state with the status text and
                    // progress bar hidden. The task below enables it after 1500 ms.
                    dialogImportButton.setText("Loading...");
                    dialogEnabled = false;
                    dialogImportButton.setBackgroundColor(getResources().getColor(R.color.grey));
                    statusText.setVisibility(View.GONE);
                    dialogProgressBar.setVisibility(View.GONE);

                    new Handler().postDelayed(() -> {
                        if (dialogImportButton != null) {
                            dialogImportButton.setText("Import Mod");
                            dialogEnabled = true;
                            dialogImportButton.setBackgroundColor(getResources().getColor(R.color.button));
                        }
                    }, 1500);
                }
                break;
        }
    }

    /**
     * Deletes each direct entry of dir; File.delete returns false and leaves any non-empty
     * subdirectory in place. It also removes the copy in the files directory so the asset is
     * copied fresh. list() returns null when dir is not a readable directory, and requireNonNull
     * then throws. A missing dir is created instead.
     */
    private void clearDownloadCache(File dir) {
        if (dir.exists()) {
            String[] dirContents = dir.list();
            if (Objects.requireNonNull(dirContents).length > 0) {
                for (String dirContent : dirContents) {
                    File fileToDelete = new File(dir, dirContent);
                    fileToDelete.delete();
                }
            }
            File addonFile = new File(getFilesDir(), "filemodaddonfilef.mcaddon");
            if (addonFile.exists()) {
                addonFile.delete();
            }
        } else {
            dir.mkdirs();
        }
    }

    /**
     * FileOutputStream creates or truncates the target, then one transferTo call asks the channel
     * to copy from position 0 through the source's current size.
     */
    public void copyFile(File from, File to) throws IOException {
        FileInputStream inStream = new FileInputStream(from);
        FileOutputStream outStream = new FileOutputStream(to);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    /**
     * Same ad flow as loadAndShowInterst. Here a completed or failed show, or a failed load, leads to
     * afterShowAfterDialog.
     */
    private void showInt2() {
        UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                UnityAds.show(ActivityInstall.this, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        afterShowAfterDialog();
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        afterShowAfterDialog();
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                afterShowAfterDialog();
            }
        });
    }

    /**
     * Shows "Importing..." with the progress bar for 2000 ms, then switches the button to "Close",
     * records the flag for codes 11 to 13, and swaps the button listener. After the swap, the next
     * tap ends the dialog instead of showing another ad.
     */
    private void afterShowAfterDialog() {
        dialogImportButton.setText("Importing...");
        dialogEnabled = false;
        dialogProgressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> {
            if (dialogImportButton != null) {
                dialogImportButton.setText("Close");
                dialogEnabled = true;
                dialogProgressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);

                // For example, pendingAction 12 sets check2inst true and turns the second part
                // button white with the text "Completed". Code 14 records nothing here; its work
                // happens in the Close listener.
                if (pendingAction == 11) {
                    preferences.edit().putBoolean("check1inst", true).apply();
                    optionButton1.setText("Completed");
                    optionButton1.setBackgroundColor(getResources().getColor(R.color.white));
                    optionButton1.setTextColor(getResources().getColor(R.color.button));
                } else if (pendingAction == 12) {
                    preferences.edit().putBoolean("check2inst", true).apply();
                    optionButton2.setText("Completed");
                    optionButton2.setBackgroundColor(getResources().getColor(R.color.white));
                    optionButton2.setTextColor(getResources().getColor(R.color.button));
                } else if (pendingAction == 13) {
                    preferences.edit().putBoolean("check3inst", true).apply();
                    optionButton3.setText("Completed");
                    optionButton3.setBackgroundColor(getResources().getColor(R.color.white));
                    optionButton3.setTextColor(getResources().getColor(R.color.button));
                }


                // This listener ignores dialogEnabled and the network state. Any tap dismisses the
                // dialog, runs the final import when the code is 14, and then clears
                // pendingAction.
                dialogImportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingDialog.dismiss();

                        if (pendingAction == 14) {
                            // clearDownloadCache empties this cache folder and deletes the
                            // files-directory copy. finalFile is therefore missing at the check
                            // below unless a deletion failed, and the asset is copied in again.
                            File dir = new File(getCacheDir(), "filemodaddonfilef");
                            clearDownloadCache(dir);
                            // Posting to the main handler defers the copy and the launch until
                            // after this click handler returns and the dismiss is processed.
                            new Handler().post(() -> {
                                File finalFile = new File(dir + "/filemodaddonfilef.mcaddon");
                                if (!finalFile.exists()) {
                                    File dest = new File(getFilesDir(), "filemodaddonfilef.mcaddon");
                                    AssetManager assetManager = getAssets();
                                    try {
                                        // The asset is looked up under the same name as dest. If
                                        // opening or copying fails, the exception is ignored, the
                                        // later copyFile fails and prints its trace, and target
                                        // does not exist, so the exists check below skips the
                                        // launch.
                                        InputStream in = assetManager.open(dest.getName());
                                        // MODE_PRIVATE replaces any copy left from an earlier
                                        // import, so the copy starts from an empty file.
                                        OutputStream out = openFileOutput(dest.getName(), Context.MODE_PRIVATE);
                                        copyStream(in, out);
                                        in.close();
                                        out.flush();
                                        out.close();
                                    } catch (Exception e) {
                                    }

                                    // Copies from the files directory into the cache folder, so
                                    // the file that gets shared sits under the cache path.
                                    File target = new File(dir + "/" + dest.getName());

                                    try {
                                        copyFile(dest, target);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    finalFile = target;
                                }

                                if (finalFile.exists()) {
                                    Intent intent;
                                    // From API 24, passing a file URI to another app throws
                                    // FileUriExposedException. So a FileProvider content URI under
                                    // the package name plus ".provider" is used, with a read
                                    // grant. Older versions pass the plain file URI.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        intent = new Intent(Intent.ACTION_VIEW)
                                                .setDataAndType(FileProvider.getUriForFile(ActivityInstall.this, getPackageName() + ".provider", finalFile), "application/mcaddon")
                                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    } else {
                                        Uri uri = Uri.fromFile(finalFile);
                                        intent = new Intent(Intent.ACTION_VIEW)
                                                .setDataAndType(uri, "application/mcaddon");
                                    }

                                    try {
                                        // A non-empty result means at least one installed activity
                                        // accepts this MIME type. Only then are the flags reset
                                        // and the intent started; otherwise the user sees the
                                        // not-installed toast.
                                        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                            optionButton4.setText("Completed");
                                            optionButton4.setBackgroundColor(getResources().getColor(R.color.white));
                                            optionButton4.setTextColor(getResources().getColor(R.color.button));
                                            // Resetting all eight flags, check4inst included,
                                            // means a later final import needs every step to be
                                            // completed again.
                                            preferences.edit().putBoolean("check1", false).apply();
                                            preferences.edit().putBoolean("check2", false).apply();
                                            preferences.edit().putBoolean("check3", false).apply();
                                            preferences.edit().putBoolean("check4", false).apply();
                                            preferences.edit().putBoolean("check1inst", false).apply();
                                            preferences.edit().putBoolean("check2inst", false).apply();
                                            preferences.edit().putBoolean("check3inst", false).apply();
                                            preferences.edit().putBoolean("check4inst", false).apply();

                                            startActivity(intent);
                                        } else
                                            Toast.makeText(ActivityInstall.this, "Minecraft Pocket Edition was not found installed", Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        // Any exception from the query, the preference writes or
                                        // startActivity ends in the same not-installed toast.
                                        Toast.makeText(ActivityInstall.this, "Minecraft Pocket Edition was not found installed", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                        // Runs after each Close tap, whatever the code was. For 11 to 13 this
                        // reset is the tap's only effect beyond dismissing the dialog.
                        pendingAction = 0;
                    }
                });
            }
        }, 2000);
    }

    /**
     * Copies until read returns -1, writing only the len bytes each read returned. For example, a
     * 2500-byte stream whose reads fill the buffer is written as 1024, 1024 and 452 bytes. The
     * caller closes both streams.
     */
    private void copyStream(InputStream from, OutputStream to) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = from.read(buffer)) != -1) {
            to.write(buffer, 0, len);
        }
    }


    /**
     * The superclass call finishes this activity; the download screen is then started, so back
     * always leads there, however this screen was reached.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, ActivityDownload.class));
        finish();
    }
}
