// Stand-in for Google Mobile Ads (not served here): an ad service that never fills.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK set-up; there is nothing to set up. */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
