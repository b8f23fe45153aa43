// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): only the members that the app
// calls. It contacts no network and shows nothing; it reports to the listeners as an ad would.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public final class UnityAds {

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { NOT_INITIALIZED }

    public enum UnityAdsShowError { INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static boolean initialized;

    /** Null unless a test sets them: then initialize, or show, fails with that error. */
    public static UnityAdsInitializationError initializationError;
    public static UnityAdsShowError showError;

    private UnityAds() {
    }

    /**
     * Completes at once and ignores the context, game id and test mode, unlike the SDK, which
     * initialises asynchronously.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        if (initializationError != null) {
            listener.onInitializationFailed(initializationError, "Unity Ads failed to initialize");
            return;
        }
        initialized = true;
        listener.onInitializationComplete();
    }

    /** Reports the placement loaded once the SDK is initialised, and failed to load before that. */
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (initialized) {
            listener.onUnityAdsAdLoaded(placementId);
        } else {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NOT_INITIALIZED, "Unity Ads is not initialized");
        }
    }

    /**
     * Calls start and complete at once and displays nothing, unlike the SDK, which shows a
     * full-screen ad.
     */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        if (showError != null) {
            listener.onUnityAdsShowFailure(placementId, showError, "The ad failed to show");
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
