/*
 * Drives the details screen's taps. The overflow image opens a popup whose item opens a store
 * page, and one row only shows a toast. The other two rows check the network, store the screen to
 * open in nextScreen, and then run the interstitial load and show. Every outcome of that ad step
 * ends in afterShowBefore, which reads nextScreen, so the field must be set before
 * loadAndShowInterst runs. Back always starts MainActivity explicitly.
 */
package com.dorratec.customapp;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

/**
 * Details screen: shows the add-on's description and leads, each time after an interstitial, to
 * the download and install screens.
 */
public class ActivityDetails extends AppCompatActivity implements View.OnClickListener {
    private ImageView overflowImage;
    // The screen that opens once the ad step ends.
    private Class<?> nextScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Kept in a field because the popup built in onClick anchors to this view.
        overflowImage = findViewById(R.id.nbvbxzz);
        overflowImage.setOnClickListener(this);
        findViewById(R.id.nbvcxcvb).setOnClickListener(this);
        findViewById(R.id.bvcxcvbn).setOnClickListener(this);
        findViewById(R.id.nbvbn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nbvbxzz:
                PopupMenu popup = new PopupMenu(ActivityDetails.this, overflowImage);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                // Any item of the popup opens the same developer page; the tapped item is never
                // checked.
                popup.setOnMenuItemClickListener(item -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                    return true;
                });
                popup.show();
                break;
            case R.id.nbvcxcvb:
                Toast.makeText(this, "Currently on this page", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bvcxcvbn:
            case R.id.nbvbn:
                // getActiveNetworkInfo gives null when no network is active, which is why null is
                // tested before isConnected.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {
                    // Example: tapping bvcxcvbn stores ActivityDownload and tapping nbvbn stores
                    // ActivityInstall; the ad callbacks read this field later, so it is set before
                    // the ad step starts.
                    nextScreen = v.getId() == R.id.bvcxcvbn ? ActivityDownload.class : ActivityInstall.class;
                    loadAndShowInterst();
                } else {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * A completed or failed show and a load failure all continue to afterShowBefore(), so the chosen
     * screen still opens when no ad can be loaded or shown.
     */
    private void loadAndShowInterst() {
        // The same placement id is used for load and show, and show is called only from the loaded
        // callback, so a show never runs without a successful load.
        UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                UnityAds.show(ActivityDetails.this, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        afterShowBefore();
                    }
                    @Override
                    public void onUnityAdsShowStart(String placementId) {}
                    @Override
                    public void onUnityAdsShowClick(String placementId) {}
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
        // finish() takes this screen off the back stack, so back from the next screen cannot
        // return here by itself.
        startActivity(new Intent(this, nextScreen));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not rely on the back stack: MainActivity is started explicitly and this screen
        // is finished.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
