/*
 * Runs a download screen whose three rows and four option buttons look grey and ignore taps for
 * the first 4000 ms, while a rating dialog opens on top of it. A tap on a usable control first
 * checks for an active network. It then stores the choice in selectedOption and usually loads a
 * Unity interstitial ad. Whether the ad finishes, fails to show or fails to load, control reaches
 * afterShowBefore(), which opens the details or install screen or opens a download dialog. That
 * dialog's button runs a second ad and then afterShowAfterDialog(), which uses timers to move the
 * button through download states and stores a completion flag in shared preferences.
 * selectedOption carries the choice across the asynchronous ad callbacks, and the dialog field
 * holds first the rating dialog and then the download dialog.
 */
package com.dorratec.customapp;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Objects;

/**
 * The activity is the one click listener for all eight clickable views, and onClick picks the
 * action by view id.
 */
public class ActivityDownload extends AppCompatActivity implements View.OnClickListener{
    private SharedPreferences prefs;
    private ImageView overflowImage;
    /**
     * Clickable rows for the details screen, this screen and the install screen; R.id.nbvcxcvb,
     * R.id.bvcxcvbn and R.id.nbvbn in onClick.
     */
    private View detailsRow, currentPageRow, installRow;
    private Button optionButton1, optionButton2, optionButton3, optionButton4;
    private Dialog dialog;
    /**
     * The rating dialog's two layouts: the first shows for 1000 ms, then the second replaces it.
     */
    private View rateLayoutOne, rateLayoutTwo;
    private TextView rateNeverText, rateOkText;
    // 1 = details screen, 3 = install screen, 11-14 = the four download buttons
    private int selectedOption = 0;
    /**
     * Gates the download dialog's button. It is false while the button reads "Loading..." or
     * "Downloading...", so taps in those windows do not start another ad.
     */
    private boolean dialogDownloadEnabled;
    private Button dialogDownloadButton;
    private TextView statusText;
    private ProgressBar dialogProgressBar;
    /**
     * Stays false until the 4000 ms timer in onCreate fires. Until then, taps on rows and option
     * buttons do nothing while online; offline, they still show the no-connection toast.
     */
    private boolean buttonsEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The same file stores the check1 to check4 flags written when a download completes.
        prefs = getSharedPreferences("custommc11", MODE_PRIVATE);
        overflowImage = findViewById(R.id.nbvbxzz);
        detailsRow = findViewById(R.id.nbvcxcvb);
        currentPageRow = findViewById(R.id.bvcxcvbn);
        installRow = findViewById(R.id.nbvbn);
        optionButton1 = findViewById(R.id.xvzbcn);
        optionButton2 = findViewById(R.id.vcxnmzbcvxz);
        optionButton3 = findViewById(R.id.zxmvnc);
        optionButton4 = findViewById(R.id.cbmzv);

        overflowImage.setOnClickListener(this);
        detailsRow.setOnClickListener(this);
        currentPageRow.setOnClickListener(this);
        installRow.setOnClickListener(this);
        optionButton1.setOnClickListener(this);
        optionButton2.setOnClickListener(this);
        optionButton3.setOnClickListener(this);
        optionButton4.setOnClickListener(this);

        // The rating dialog is built only while the activity is not finishing; otherwise dialog
        // stays null until afterShowBefore() assigns it.
        if (!isFinishing()) {
            dialog = new Dialog(this);
            // Because the dialog is not cancelable, back presses and outside taps leave it open.
            // Only the Never and OK texts close it, and they get listeners only after the 1000 ms
            // switch below.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.act_alert_rate);

            rateLayoutOne = dialog.findViewById(R.id.RateConstraintLayout1);
            rateLayoutOne.setVisibility(View.VISIBLE);
            rateLayoutTwo = dialog.findViewById(R.id.RateConstraintLayout2);
            rateLayoutTwo.setVisibility(View.INVISIBLE);

            rateNeverText = dialog.findViewById(R.id.RateTextViewNever);
            rateOkText = dialog.findViewById(R.id.RateTextViewOk);

            // After 1000 ms the first layout is hidden and the second shown, and only then are
            // click listeners attached. Taps in the first second therefore do nothing.
            new Handler().postDelayed(() -> {
                rateLayoutOne.setVisibility(View.INVISIBLE);
                rateLayoutTwo.setVisibility(View.VISIBLE);

                // The lambda reads the dialog field when tapped, so it dismisses whichever dialog
                // the field holds at that moment.
                rateNeverText.setOnClickListener(view -> dialog.dismiss());
                rateOkText.setOnClickListener(view -> {
                    // The market: scheme asks the store app to open this package's listing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Used when no installed activity handles the market: URI; the same
                        // listing is opened as a web page instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    dialog.dismiss();
                });
            }, 1000);

            dialog.show();
            // Sizing runs after show(); the window gets a clear background and 90% of the screen
            // width, e.g. 1080 px gives (int) 972.0 = 972 px.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Objects.requireNonNull(dialog.getWindow()).setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Every row and button starts grey so it looks disabled, matching buttonsEnabled being
        // false.
        detailsRow.setBackgroundColor(getResources().getColor(R.color.grey));
        currentPageRow.setBackgroundColor(getResources().getColor(R.color.grey));
        installRow.setBackgroundColor(getResources().getColor(R.color.grey));

        optionButton1.setBackgroundColor(getResources().getColor(R.color.grey));
        optionButton2.setBackgroundColor(getResources().getColor(R.color.grey));
        optionButton3.setBackgroundColor(getResources().getColor(R.color.grey));
        optionButton4.setBackgroundColor(getResources().getColor(R.color.grey));

        buttonsEnabled = false;

        // After 4000 ms the rows turn white, the buttons take the button colour, and
        // buttonsEnabled becomes true.
        new Handler().postDelayed(() -> {
            if (detailsRow != null) {
                detailsRow.setBackgroundColor(getResources().getColor(R.color.white));
                currentPageRow.setBackgroundColor(getResources().getColor(R.color.white));
                installRow.setBackgroundColor(getResources().getColor(R.color.white));

                optionButton1.setBackgroundColor(getResources().getColor(R.color.button));
                optionButton2.setBackgroundColor(getResources().getColor(R.color.button));
                optionButton3.setBackgroundColor(getResources().getColor(R.color.button));
                optionButton4.setBackgroundColor(getResources().getColor(R.color.button));

                buttonsEnabled = true;
            }
        }, 4000);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.nbvbxzz:
                // The popup is anchored to the overflow image. Any menu item opens the same
                // developer page; the item is not inspected.
                PopupMenu popup = new PopupMenu(ActivityDownload.this, overflowImage);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(item -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                    return true;
                });
                popup.show();

                break;
            case R.id.bvcxcvbn:
                // Tapping the row for this screen only shows a toast; nothing navigates.
                if (buttonsEnabled) {
                    Toast.makeText(this, "Currently on this page", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nbvcxcvb:
                // Each case repeats this network check. When getActiveNetworkInfo() returns null
                // or a disconnected network, the toast shows whatever buttonsEnabled holds.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {
                    if (buttonsEnabled) {
                        // The choice is stored before the ad call because the ad callbacks later
                        // read selectedOption to decide what to do.
                        selectedOption = 1;
                        loadAndShowInterst();
                    }
                } else {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.nbvbn:
                ConnectivityManager connectivityManager1 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo1 = connectivityManager1.getActiveNetworkInfo();

                if (networkInfo1 != null && networkInfo1.isConnected()) {
                    if (buttonsEnabled) {
                        selectedOption = 3;
                        loadAndShowInterst();
                    }
                } else {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.xvzbcn:
                ConnectivityManager connectivityManager2 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo2 = connectivityManager2.getActiveNetworkInfo();

                if (networkInfo2 != null && networkInfo2.isConnected()) {
                    if (buttonsEnabled) {
                        // Option 11 skips the interstitial and opens the download dialog at once,
                        // unlike options 12 to 14.
                        selectedOption = 11;
                        afterShowBefore();
                    }
                } else {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.vcxnmzbcvxz:
                ConnectivityManager connectivityManager3 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo3 = connectivityManager3.getActiveNetworkInfo();

                if (networkInfo3 != null && networkInfo3.isConnected()) {
                    if (buttonsEnabled) {
                        selectedOption = 12;
                        loadAndShowInterst();
                    }
                } else {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.zxmvnc:
                ConnectivityManager connectivityManager4 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo4 = connectivityManager4.getActiveNetworkInfo();

                if (networkInfo4 != null && networkInfo4.isConnected()) {
                    if (buttonsEnabled) {
                        selectedOption = 13;
                        loadAndShowInterst();
                    }
                } else {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.cbmzv:
                ConnectivityManager connectivityManager5 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo5 = connectivityManager5.getActiveNetworkInfo();

                if (networkInfo5 != null && networkInfo5.isConnected()) {
                    if (buttonsEnabled) {
                        selectedOption = 14;
                        loadAndShowInterst();
                    }
                } else {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * A completed or failed show and a load failure all continue to afterShowBefore(), so the chosen
     * action still runs when no ad can be loaded or shown.
     */
    private void loadAndShowInterst() {
        // show() is called only from the load-success callback. The start and click callbacks do
        // nothing; only completion, show failure and load failure move on.
        UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                UnityAds.show(ActivityDownload.this, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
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

    private void afterShowBefore() {
        // Options 1 and 3 open another screen. Options 11 to 14 open the download dialog. Zero or
        // any other value does nothing.
        switch(selectedOption) {
            case 1:
                startActivity(new Intent(ActivityDownload.this, ActivityDetails.class));
                // Finishing here removes this screen from the back stack after the next one
                // starts.
                finish();

                break;
            case 3:
                startActivity(new Intent(ActivityDownload.this, ActivityInstall.class));
                finish();

                break;
            case 12:
            case 13:
            case 14:
            case 11:
                // Ad callbacks can arrive after the activity has begun finishing; in that case no
                // dialog is built.
                if (!isFinishing()) {
                    // This overwrites the field that held the rating dialog, so later dismiss()
                    // calls through the field act on this download dialog.
                    dialog = new Dialog(this);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.act_alert);

                    dialogDownloadButton = dialog.findViewById(R.id.bmvbnxczvnxz);
                    statusText = dialog.findViewById(R.id.bcvmxcvbnxcv);
                    dialogProgressBar = dialog.findViewById(R.id.bvncxnmxnvv);

                    // The listener checks the network again and starts the second ad only while
                    // dialogDownloadEnabled is true. afterShowAfterDialog() later replaces this
                    // listener.
                    dialogDownloadButton.setOnClickListener(view -> {
                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                        if (networkInfo != null && networkInfo.isConnected()) {
                            if (dialogDownloadEnabled) {
                                showInt2();
                            }
                        } else {
                            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    });

                    dialog.show();
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Width is 95% of the screen, e.g. 1080 px gives (int) 1026.0 = 1026 px.
                    Objects.requireNonNull(dialog.getWindow()).setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The dialog opens in a loading state: the button is grey and disabled, and
                    // the status text and progress bar are hidden.
                    dialogDownloadButton.setText("Loading...");
                    dialogDownloadEnabled = false;
                    dialogDownloadButton.setBackgroundColor(getResources().getColor(R.color.grey));
                    statusText.setVisibility(View.GONE);
                    dialogProgressBar.setVisibility(View.GONE);

                    // After 1500 ms the button reads "Download Mod" and accepts taps.
                    new Handler().postDelayed(() -> {
                        if (dialogDownloadButton != null) {
                            dialogDownloadButton.setText("Download Mod");
                            dialogDownloadEnabled = true;
                            dialogDownloadButton.setBackgroundColor(getResources().getColor(R.color.button));
                        }
                    }, 1500);
                }

                break;
        }
    }

    /**
     * Same load-then-show flow as loadAndShowInterst(). Completion and either failure all continue
     * to afterShowAfterDialog().
     */
    private void showInt2() {
        // Same placement id as the first ad, loaded afresh for each tap.
        UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                UnityAds.show(ActivityDownload.this, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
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
     * Runs from the second ad's callbacks and uses the button, status text and progress bar that
     * afterShowBefore() looked up from the download dialog.
     */
    private void afterShowAfterDialog() {
        dialogDownloadButton.setText("Downloading...");
        // Disabled during the 2000 ms wait, so the still-attached download listener ignores taps
        // instead of loading another ad.
        dialogDownloadEnabled = false;
        dialogProgressBar.setVisibility(View.VISIBLE);

        // After 2000 ms the progress bar hides, the status text appears, and the button becomes an
        // enabled "Close".
        new Handler().postDelayed(() -> {
            if (dialogDownloadButton != null) {
                dialogDownloadButton.setText("Close");
                dialogDownloadEnabled = true;
                dialogProgressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);

                // Maps each choice to its flag and button. For example, 13 sets check3 and
                // restyles optionButton3 as "Completed" in white with the button colour as text.
                // apply() writes the flag asynchronously.
                if (selectedOption == 11) {
                    prefs.edit().putBoolean("check1", true).apply();

                    optionButton1.setText("Completed");
                    optionButton1.setBackgroundColor(getResources().getColor(R.color.white));
                    optionButton1.setTextColor(getResources().getColor(R.color.button));
                } else if (selectedOption == 12) {
                    prefs.edit().putBoolean("check2", true).apply();

                    optionButton2.setText("Completed");
                    optionButton2.setBackgroundColor(getResources().getColor(R.color.white));
                    optionButton2.setTextColor(getResources().getColor(R.color.button));
                } else if (selectedOption == 13) {
                    prefs.edit().putBoolean("check3", true).apply();

                    optionButton3.setText("Completed");
                    optionButton3.setBackgroundColor(getResources().getColor(R.color.white));
                    optionButton3.setTextColor(getResources().getColor(R.color.button));
                } else if (selectedOption == 14) {
                    prefs.edit().putBoolean("check4", true).apply();

                    optionButton4.setText("Completed");
                    optionButton4.setBackgroundColor(getResources().getColor(R.color.white));
                    optionButton4.setTextColor(getResources().getColor(R.color.button));
                }

                // Replacing the listener means the next tap closes the dialog instead of starting
                // another download.
                dialogDownloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // Resets the choice to 0, a value afterShowBefore() ignores.
                        selectedOption = 0;
                    }
                });
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // The default back handling closes this activity; the lines after it send the user to the
        // details screen.
        super.onBackPressed();
        startActivity(new Intent(this, ActivityDetails.class));
        finish();
    }
}
