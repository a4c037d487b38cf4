// Stand-in for Google's native ad templates (not served here).
package com.google.android.ads.nativetemplates;

/** Styling of a TemplateView; it holds nothing. */
public class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
