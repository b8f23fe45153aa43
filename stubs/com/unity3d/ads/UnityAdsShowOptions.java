// Stand-in for the Unity Ads SDK: the options that UnityAds.show takes; the app sets none.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
