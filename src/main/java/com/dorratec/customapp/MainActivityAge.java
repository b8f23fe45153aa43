/*
 * Initializes Unity Ads, using the game ID from the appi_name string resource with test mode off,
 * then opens MainActivity and finishes. The first attempt starts on its own from onCreate through
 * performClick. While an attempt runs, the button reads Loading... and is disabled. Being offline
 * or a failed initialization both turn it back into a clickable Retry button that starts a new
 * attempt.
 */
package com.dorratec.customapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class MainActivityAge extends AppCompatActivity implements View.OnClickListener {

    private Button ageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_age);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        ageButton = findViewById(R.id.xvczbcvx);
        ageButton.setOnClickListener(this);

        // performClick calls onClick synchronously, so initialization starts without a tap. The
        // listener must be set on the line above for this to work.
        ageButton.performClick();

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.xvczbcvx) {

            // The button is both made non-clickable and disabled, so no second initialize call can
            // be requested while one is pending.
            ageButton.setText("Loading...");
            ageButton.setClickable(false);
            ageButton.setEnabled(false);
            ageButton.setBackgroundColor(getResources().getColor(R.color.grey));

            ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // When offline, initialize is never called. The button is restored so the user can try
            // again once connected.
            if (networkInfo == null || !networkInfo.isConnected()) {
                ageButton.setText("Retry");
                ageButton.setClickable(true);
                ageButton.setEnabled(true);
                ageButton.setBackgroundColor(getResources().getColor(R.color.white));

                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                return;
            }

            // Opens MainActivity on success. On failure the button turns into Retry, as offline.
            UnityAds.initialize(this, getResources().getString(R.string.appi_name), false, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    // Finishing removes this screen from the back stack. Going back from
                    // MainActivity reaches this activity only because MainActivity starts it
                    // explicitly.
                    startActivity(new Intent(MainActivityAge.this, MainActivity.class));
                    finish();
                }
                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                    // Only the button state is restored. The error and message are not shown to
                    // the user.
                    ageButton.setText("Retry");
                    ageButton.setClickable(true);
                    ageButton.setEnabled(true);
                    ageButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
            });
        }
    }


}
