package com.dorlerix.allvideodownloader.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.dorlerix.allvideodownloader.R;

/**
 * Binding of layout activity_main, as a data-binding build generates it (written here because
 * the data-binding runtime is not served). DataBindingUtil.setContentView calls bind.
 */
public class ActivityMainBinding {
    public final RelativeLayout rvInsta, rvWhatsApp, rvTikTok, rvFB, rvTwitter, rvGallery, rvAbout,
            rvShareApp, rvRateApp;

    /**
     * Each field is null when activity_main lacks that id.
     */
    private ActivityMainBinding(View root) {
        rvInsta = root.findViewById(R.id.rvInsta);
        rvWhatsApp = root.findViewById(R.id.rvWhatsApp);
        rvTikTok = root.findViewById(R.id.rvTikTok);
        rvFB = root.findViewById(R.id.rvFB);
        rvTwitter = root.findViewById(R.id.rvTwitter);
        rvGallery = root.findViewById(R.id.rvGallery);
        rvAbout = root.findViewById(R.id.rvAbout);
        rvShareApp = root.findViewById(R.id.rvShareApp);
        rvRateApp = root.findViewById(R.id.rvRateApp);
    }

    /**
     * Looks the views up again on each call; root must be an inflated activity_main.
     */
    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }
}
