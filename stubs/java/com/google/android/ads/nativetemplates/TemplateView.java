// Stand-in for Google's native ad templates (not served here).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** The view a layout holds for a native ad; the ad service never fills one, so it draws nothing. */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Ignores the ad; the library's template lays it out.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
