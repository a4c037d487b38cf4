package com.dorlerix.allvideodownloader.Main_Manager;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/** The start screen's AdMob interstitial, preloaded by the splash. */
public class AdManager2 {
    /**
     * Stays null until an AdManager2 is built; the start screen checks for null before using it.
     */
    public static InterstitialAd mInterstitialAd;

    public AdManager2(Context context) {
        mInterstitialAd = AdManager.loadInterstitial(context);
    }
}
