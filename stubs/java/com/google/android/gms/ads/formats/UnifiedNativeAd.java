// Stand-in for Google Mobile Ads (not served here): an ad service that never fills.
package com.google.android.gms.ads.formats;

/** A native ad; none is ever delivered. */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
