/*
 * Shows a start screen whose button, once ready, loads the "Interstitial_Android" Unity Ads
 * placement, shows it, then opens ActivityDetails and finishes. The adReady flag lets a single tap
 * begin the ad flow, and adFlowState records that a tap started it. Each load and show outcome
 * passes through afterShowBefore, so the user reaches ActivityDetails whether or not an ad plays.
 * Pressing back goes to MainActivityAge.
 */
package com.dorratec.customapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Button startButton;
    /**
     * Stays 0 until a tap starts the ad flow, then is set to 1 and never reset in this class.
     */
    private int adFlowState = 0;
    /**
     * False while the button reads Loading... and again once a tap has begun the flow, so further
     * taps start no second load.
     */
    private boolean adReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        startButton = findViewById(R.id.xncbzxcnzxc);
        startButton.setOnClickListener(this);

        // The button still receives clicks in this state, but onClick ignores them because adReady
        // is false.
        startButton.setText("Loading...");
        startButton.setBackgroundColor(getResources().getColor(R.color.grey));
        adReady = false;

        // The no-argument Handler posts to the current (main) thread's looper, so after roughly
        // 100 ms the button reads Start and taps begin the ad flow.
        new Handler().postDelayed(() -> {
            if (startButton != null) {
                startButton.setText("Start");
                startButton.setBackgroundColor(getResources().getColor(R.color.white));
                adReady = true;
            }
        }, 100);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.xncbzxcnzxc) {

            // The connectivity check runs on every tap, even before the button is ready. When
            // offline it returns without touching adReady, so the user can tap again later.
            ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                return;
            }

            if(adReady) {
                // Clearing adReady before loading makes taps during loading or showing do nothing.
                // Because nothing sets it back to true, this activity runs the flow at most once.
                adReady = false;
                adFlowState = 1;
                loadAndShowInterst();
            }
        }
    }

    private void loadAndShowInterst() {

        UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
            public void onUnityAdsAdLoaded(String placementId) {
                // Shows the placement as soon as it loads. A show failure also leads on.
                UnityAds.show(MainActivity.this, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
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

            // A load failure skips showing and moves straight on to ActivityDetails.
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                afterShowBefore();
            }
        });
    }

    /**
     * Navigates only while adFlowState is 1, which only a Start tap sets. It runs after the ad
     * completes and also when loading or showing fails, so a failed ad still leads to ActivityDetails.
     */
    private void afterShowBefore() {
        if (adFlowState == 1) {
            startActivity(new Intent(this, ActivityDetails.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity. Starting MainActivityAge then runs
        // Unity Ads initialization again, which reopens this screen on success.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivityAge.class));
        finish();
    }
}
