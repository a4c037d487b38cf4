// Stand-in for Google Mobile Ads (not served here): an ad service that never fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads; none ever fills, so the listener is never called. */
public class AdLoader {
    private AdLoader() {
    }

    public void loadAd(AdRequest request) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            // The listener is dropped; the SDK's builder keeps it for loaded ads.
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
