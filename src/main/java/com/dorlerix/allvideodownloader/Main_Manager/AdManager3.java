package com.dorlerix.allvideodownloader.Main_Manager;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** The landing's AdMob interstitial, preloaded by the start screen. */
public class AdManager3 {
    public static InterstitialAd mInterstitialAd;

    public AdManager3(Context context) {
        mInterstitialAd = AdManager.loadInterstitial(context);
    }

    /** Loads a new ad into the same interstitial, so the next show has one ready. */
    public static void requestNewInterstitial() {
        // Reloads the interstitial of the last AdManager3 built; throws NullPointerException if
        // none has been built yet.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
