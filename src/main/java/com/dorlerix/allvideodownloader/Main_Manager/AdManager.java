package com.dorlerix.allvideodownloader.Main_Manager;

import android.content.Context;

import com.dorlerix.allvideodownloader.My_guide.DorleRix_MyApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The splash's AdMob interstitial, loaded when built. Callers must ensure freewifi_data holds at
 * least one entry: its admob_interid is the ad unit.
 */
public class AdManager {
    /**
     * Each new AdManager replaces this with a fresh interstitial; the one it held is not reused.
     */
    public static InterstitialAd mInterstitialAd;

    public AdManager(Context context) {
        mInterstitialAd = loadInterstitial(context);
    }

    /** A new interstitial for the ad unit of the first settings entry, already loading. */
    static InterstitialAd loadInterstitial(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        // ArrayList.get throws IndexOutOfBoundsException when freewifi_data is empty, so callers
        // check its size first.
        interstitialAd.setAdUnitId(DorleRix_MyApp.freewifi_data.get(0).admob_interid);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }
}
