/*
 * Runs the home screen of a video downloader: nine tiles, wired in initViews and told apart in
 * onClick, open per-site screens, a gallery, an about page and share or rate helpers. The first
 * entry of DorleRix_MyApp.freewifi_data picks, for each tile, whether an AdMob interstitial
 * (through AdManager4) or a com.facebook.ads interstitial is shown first. The tile's code is
 * stored in admob or fb so that the ad's close callback can resume the same launch. On Android M
 * and later each launch goes through checkPermissions, which starts the screen at once or asks for
 * storage access and leaves the launch to onRequestPermissionsResult under request codes 101 to
 * 106. Text in the launch intent's extras, and copied clipboard text, are searched for four host
 * strings: the extras lead straight to the matching screen, and a clipboard match posts a
 * notification that reopens this activity.
 */
package com.dorlerix.allvideodownloader.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorlerix.allvideodownloader.Main_Manager.AdManager4;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_MyApp;
import com.dorlerix.allvideodownloader.My_guide.Ziontech_Const;
import com.dorlerix.allvideodownloader.R;
import com.dorlerix.allvideodownloader.databinding.ActivityMainBinding;
import com.dorlerix.allvideodownloader.util.ClipboardListener;
import com.dorlerix.allvideodownloader.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The suppression covers the deprecated platform calls used below, such as
 * PreferenceManager.getDefaultSharedPreferences in onCreate and Resources.getColor(int) in
 * showNotification.
 */
@SuppressWarnings("deprecation")
public class DorleRix_MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The same object as this. It is assigned in onCreate before initViews runs, because initViews
     * calls activity.getSystemService straight away, and again in onResume. It serves as the
     * Context for intents, permission checks and the share and rate helpers.
     */
    DorleRix_MainActivity activity;
    /**
     * Pending destination codes read by the two interstitial close callbacks. Codes 1 to 6 follow
     * callInstaActivity, callWhatsappActivity, callTikTokActivity, callFacebookActivity,
     * callGalleryActivity and callTwitterActivity in that order, and 7 is the about page. A value
     * stays set until the next tap overwrites it; before any tap it is 0, which matches no branch.
     */
    int fb, admob;
    /**
     * The com.facebook.ads interstitial built in loadfbinter. It stays null when the config list
     * is null or empty, which is why onClick tests it for null before isAdLoaded, and why
     * onDestroy destroys it only when set.
     */
    private InterstitialAd interstitialAd;
    /**
     * Data binding for activity_main. It is set in onCreate before initViews, which reads the tile
     * views from it.
     */
    ActivityMainBinding binding;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * checkPermissions tests these in this order, so when both are missing the write permission is
     * the first entry and its answer is the one onRequestPermissionsResult reads as
     * grantResults[0].
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Four of the launch methods forward CopyValue as the "CopyIntent" extra. initViews sets it
     * from an Intent.EXTRA_TEXT extra and resets it to an empty string for any other extra key;
     * CopyKey holds the last key looked at.
     */
    String CopyKey = "", CopyValue = "";
    /**
     * Reused for each launch of DorleRix_AboutUsActivity.
     */
    Intent i = null;
    /**
     * Both are kept in fields so that onDestroy can remove the listener that initViews added.
     */
    private ClipboardManager clipBoard;
    private ClipboardListener clipboardListener;

    //----------- close broadcast receiver----------

    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    /**
     * Registered in onCreate for ACTION_CLOSE broadcasts and unregistered in onDestroy. Such a
     * broadcast finishes this activity.
     */
    private FirstReceiver firstReceiver;

    //--------------------------banner facebook------------------------------
    private NativeBannerAd nativeBannerAd;
    /**
     * Container from the layout that inflateAd fills with the native banner row.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * The inflated native banner row, holding the AdChoices slot, the texts, the icon and the
     * call-to-action button.
     */
    private LinearLayout adView;

    //-------------------------------Banner admob------------------------------
    private FrameLayout adContainerView;

    public void loadfbinter() {
        interstitialAd = new InterstitialAd(this, DorleRix_MyApp.freewifi_data.get(0).fb_inter4);
        // Any exception from setting the listener or from loading is swallowed. The ad then never
        // reports loaded, so onClick takes the direct launch path.
        try {
            // Set listeners for the Interstitial Ad
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                // Runs when the user closes the ad. The fb code left by onClick picks the
                // destination, so the screen opens after the ad rather than behind it. On M and
                // later the launch goes through checkPermissions with request code 100 plus fb:
                // for example, fb 3 gives 103 and, once storage access is held,
                // callTikTokActivity.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (fb == 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(101);
                        } else {
                            callInstaActivity();
                        }
                        // Each matched branch calls loadAd again so that a later tap can find a
                        // loaded ad. When fb matches no branch, no reload is requested.
                        interstitialAd.loadAd();
                    }
                    if (fb == 2) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(102);
                        } else {
                            callWhatsappActivity();
                        }
                        interstitialAd.loadAd();
                    }
                    if (fb == 3) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(103);
                        } else {
                            callTikTokActivity();
                        }
                        interstitialAd.loadAd();
                    }
                    if (fb == 4) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(104);
                        } else {
                            callFacebookActivity();
                        }
                        interstitialAd.loadAd();
                    }
                    if (fb == 5) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(105);
                        } else {
                            callGalleryActivity();
                        }
                        interstitialAd.loadAd();
                    }
                    if (fb == 6) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(106);
                        } else {
                            callTwitterActivity();
                        }
                        interstitialAd.loadAd();
                    }
                    //intent to new activity
                    if (fb == 7) {
                        // Code 7 opens the about page directly, with no permission check.
                        i = new Intent(activity, DorleRix_AboutUsActivity.class);
                        startActivity(i);
                        interstitialAd.loadAd();
                    }
                }

                // Load failures are ignored. isAdLoaded stays false, so taps fall through to the
                // direct launch.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Initializes Google Mobile Ads with the app id, then requests one unified native ad for the
     * admobnativetemplate view. onCreate calls it when check_ad_banner is "admob".
     */
    public void loadBanner() {
        MobileAds.initialize(this, Ziontech_Const.ADMOB_APP_ID);

        AdLoader adLoader = new AdLoader.Builder(this, Ziontech_Const.ADMOB_NATIVE_AD)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The template is made visible only here, after an ad has arrived. If
                        // loading fails, no callback touches the view.
                        findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
                        // Default template style, with no colors or fonts overridden.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.admobnativetemplate);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests one native banner with the native_banner3 id from the first config entry. The
     * listener draws it through inflateAd once it loads. onCreate calls this when check_ad_banner
     * is "fb".
     */
    public void loadnative_bannerad() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, DorleRix_MyApp.freewifi_data.get(0).native_banner3);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Builds the banner row for a loaded ad: inflates the layout, adds it to
     * native_banner_ad_container, fills the AdChoices slot, the texts and the call-to-action, and
     * then hands the views to the SDK. Each call adds one more row to the container.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.dorlerix_native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing the slot first keeps exactly one AdOptionsView in it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // for an ad without a call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Hands the row, the icon view and the clickable views to the SDK, which fills the icon
        // and handles clicks on the listed views.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding and the activity field must both be set before initViews, which dereferences
        // both on its first lines.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        this.activity = this;
        // initViews also reads the launch intent's extras, so a shared link can start a site
        // screen during onCreate, before the ads below are set up.
        initViews();

        // With a null or empty config list no ads are loaded. onClick sees the same list and then
        // launches directly.
        if (DorleRix_MyApp.freewifi_data != null) {
            if (DorleRix_MyApp.freewifi_data.size() > 0) {
                // AdManager4 is constructed before its static mInterstitialAd is given a listener
                // on the next lines. The instance itself is not kept.
                new AdManager4(DorleRix_MainActivity.this);

                loadfbinter();
                // This AdMob close handler mirrors the one in loadfbinter. The admob code stored
                // by onClick chooses the screen, with request code 100 plus admob on M and later,
                // and each matched branch then calls AdManager4.requestNewInterstitial. For
                // example, admob 2 leads to checkPermissions(102) and to callWhatsappActivity once
                // storage access is held.
                AdManager4.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        if (admob == 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(101);
                            } else {
                                callInstaActivity();
                            }
                            AdManager4.requestNewInterstitial();
                        }
                        if (admob == 2) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(102);
                            } else {
                                callWhatsappActivity();
                            }
                            AdManager4.requestNewInterstitial();
                        }
                        if (admob == 3) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(103);
                            } else {
                                callTikTokActivity();
                            }
                            AdManager4.requestNewInterstitial();
                        }
                        if (admob == 4) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(104);
                            } else {
                                callFacebookActivity();
                            }
                            AdManager4.requestNewInterstitial();
                        }
                        if (admob == 5) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(105);
                            } else {
                                callGalleryActivity();
                            }
                            AdManager4.requestNewInterstitial();
                        }
                        if (admob == 6) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(106);
                            } else {
                                callTwitterActivity();
                            }
                            AdManager4.requestNewInterstitial();
                        }
                        //intent to new activity
                        if (admob == 7) {
                            // As in the fb handler, code 7 opens the about page without a
                            // permission check.
                            i = new Intent(activity, DorleRix_AboutUsActivity.class);
                            startActivity(i);
                            AdManager4.requestNewInterstitial();
                        }
                    }
                });
                // check_ad_banner picks which banner loads: "admob" gives the native template,
                // "fb" the native banner row, and any other value neither.
                if (DorleRix_MyApp.freewifi_data.get(0).check_ad_banner.equals("admob")) {
                    loadBanner();
                }

                if (DorleRix_MyApp.freewifi_data.get(0).check_ad_banner.equals("fb")) {
                    loadnative_bannerad();
                }
            }
        }

        //**Close broadcast exit activity receiver
        try {
            // Any broadcast with action ACTION_CLOSE finishes this activity through FirstReceiver.
            // Registration here pairs with unregisterReceiver in onDestroy.
            IntentFilter filter = new IntentFilter(ACTION_CLOSE);
            firstReceiver = new FirstReceiver();
            registerReceiver(firstReceiver, filter);

            // Stores true under install_pref_vd in the default shared preferences the first time
            // this screen is created; later launches find true and write nothing. The flag is not
            // read anywhere else in this class.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            boolean hasLaunchedOnce = prefs.getBoolean("install_pref_vd", false);
            if (!hasLaunchedOnce) {   // true on first launch
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("install_pref_vd", true);
                editor.apply();
            }
        } catch (Exception e) {
            // An exception from registering the receiver or writing the preference is only logged
            // under the check400 tag, so onCreate still completes.
            Log.e("check400", "onCreate: " + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        // Refreshes the clipboard reference on each resume. The listener added in initViews stays
        // registered.
        clipBoard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * Sets up the screen. It routes on the launch intent's extras, listens for clipboard changes,
     * asks for storage access up front on M and later, attaches onClick to every tile, and creates
     * the download folder through Utils.createFileFolder. It runs once, from onCreate.
     */
    public void initViews() {
        clipBoard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);

        //+++++++++++++++++copy methods+++++++++++++++++++++++++++++//
        if (this.activity.getIntent().getExtras() != null) {
            // Every extra key is passed through callText, so both a shared link under
            // Intent.EXTRA_TEXT and the "Notification" extra set by showNotification lead to the
            // matching screen. Only an EXTRA_TEXT key keeps its text in CopyValue. For the
            // "Notification" key CopyValue is reset to an empty string, so the screen that opens
            // gets an empty "CopyIntent". Each key whose text matches a host string starts its own
            // launch.
            for (String key : this.activity.getIntent().getExtras().keySet()) {
                CopyKey = key;
                // Bundle.getString gives null for a key whose value is not a String. callText then
                // throws inside its own try, which only prints the stack trace.
                String CopyValues = this.activity.getIntent().getExtras().getString(CopyKey);
                if (CopyKey.equals(Intent.EXTRA_TEXT)) {
                    CopyValue = this.activity.getIntent().getExtras().getString(CopyKey);
                    callText(CopyValues);
                } else {
                    CopyValue = "";
                    callText(CopyValues);
                }
            }
        }
        if (clipBoard != null) {
            // Runs on every clipboard change while registered. If the first clip item's text
            // contains a supported host, it becomes a notification. An empty clipboard
            // (getPrimaryClip returns null) or a clip item with no text (requireNonNull throws)
            // raises an exception that is caught and printed.
            clipboardListener = new ClipboardListener() {
                @Override
                public void onPrimaryClipChanged() {
                    try {
                        showNotification(Objects.requireNonNull(
                                clipBoard.getPrimaryClip().getItemAt(0).getText()).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            clipBoard.addPrimaryClipChangedListener(clipboardListener);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 matches no launch branch in checkPermissions or
            // onRequestPermissionsResult. This call therefore only asks for missing storage
            // permissions and opens nothing.
            checkPermissions(0);
        }
        binding.rvInsta.setOnClickListener(this);
        binding.rvWhatsApp.setOnClickListener(this);
        binding.rvTikTok.setOnClickListener(this);
        binding.rvFB.setOnClickListener(this);
        binding.rvTwitter.setOnClickListener(this);
        binding.rvGallery.setOnClickListener(this);
        binding.rvAbout.setOnClickListener(this);
        binding.rvShareApp.setOnClickListener(this);
        binding.rvRateApp.setOnClickListener(this);

        // Runs right after the permission request is sent, without waiting for the user's answer.
        Utils.createFileFolder();
    }

    /**
     * Routes a text by the first host string it contains, tested in branch order: codes 101, 104,
     * 103, then 106. Text holding none of them does nothing, and callWhatsappActivity and
     * callGalleryActivity are never reached from here. For example, a text containing both the
     * first and the second host string goes to callInstaActivity because that test comes first.
     */
    private void callText(String CopyValues) {
        try {
            if (CopyValues.contains("instagram.com")) {
                // Below M, storage permissions are granted at install time, so those devices
                // launch directly. The same split recurs throughout the class.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(101);
                } else {
                    callInstaActivity();
                }
            } else if (CopyValues.contains("facebook.com")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(104);
                } else {
                    callFacebookActivity();
                }
            } else if (CopyValues.contains("tiktok.com")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(103);
                } else {
                    callTikTokActivity();
                }
            } else if (CopyValues.contains("twitter.com")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(106);
                } else {
                    callTwitterActivity();
                }
            }

        } catch (Exception e) {
            // The catch also covers a null argument, for which contains would throw.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each site tile follows one pattern. It reads that tile's setting from the first config
        // entry. "admob" stores the tile's code in admob and shows the AdMob interstitial if it is
        // loaded; "fb" stores it in fb and shows the com.facebook.ads one if it is loaded. If the
        // chosen ad is not ready, if the setting is "off" or any other value, or if the list is
        // null or empty, the screen launches at once; after an ad, the close callback finishes the
        // launch.
        switch (v.getId()) {
            case R.id.rvInsta: {
                if (DorleRix_MyApp.freewifi_data != null) {
                    if (DorleRix_MyApp.freewifi_data.size() > 0) {
                        if (DorleRix_MyApp.freewifi_data.get(0).check_ad_insta.equals("admob")) {
                            // Setting admob before show() matters, because onAdClosed reads it to
                            // decide which screen to open.
                            admob = 1;
                            // AdManager4.mInterstitialAd is touched only when the config list is
                            // non-empty, the same condition under which onCreate attached its
                            // listener.
                            if (AdManager4.mInterstitialAd.isLoaded()) {
                                AdManager4.mInterstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(101);
                                } else {
                                    callInstaActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_insta.equals("fb")) {
                            // fb is likewise set before show(), since onInterstitialDismissed
                            // reads it.
                            fb = 1;
                            // interstitialAd is null when loadfbinter never ran, hence the null
                            // test before isAdLoaded.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(101);
                                } else {
                                    callInstaActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_insta.equals("off")) {
                            // "off" and the final else behave alike: a direct launch with no ad.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(101);
                            } else {
                                callInstaActivity();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(101);
                            } else {
                                callInstaActivity();
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(101);
                        } else {
                            callInstaActivity();
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkPermissions(101);
                    } else {
                        callInstaActivity();
                    }
                }
                break;
            }
            case R.id.rvWhatsApp: {
                if (DorleRix_MyApp.freewifi_data != null) {
                    if (DorleRix_MyApp.freewifi_data.size() > 0) {
                        if (DorleRix_MyApp.freewifi_data.get(0).check_ad_whatsapp.equals("admob")) {
                            // The tile for callWhatsappActivity uses code 2 and request code 102.
                            // That screen receives no copied text.
                            admob = 2;
                            if (AdManager4.mInterstitialAd.isLoaded()) {
                                AdManager4.mInterstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(102);
                                } else {
                                    callWhatsappActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_whatsapp.equals("fb")) {
                            fb = 2;
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(102);
                                } else {
                                    callWhatsappActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_whatsapp.equals("off")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(102);
                            } else {
                                callWhatsappActivity();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(102);
                            } else {
                                callWhatsappActivity();
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(102);
                        } else {
                            callWhatsappActivity();
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkPermissions(102);
                    } else {
                        callWhatsappActivity();
                    }
                }
            }
            break;

            case R.id.rvTikTok: {

                if (DorleRix_MyApp.freewifi_data != null) {
                    if (DorleRix_MyApp.freewifi_data.size() > 0) {
                        if (DorleRix_MyApp.freewifi_data.get(0).check_ad_tiktok.equals("admob")) {

                            // This tile uses code 3 and request code 103, matching the 3 branch of
                            // both close handlers.
                            admob = 3;
                            if (AdManager4.mInterstitialAd.isLoaded()) {
                                AdManager4.mInterstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(103);
                                } else {
                                    callTikTokActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_tiktok.equals("fb")) {
                            fb = 3;
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(103);
                                } else {
                                    callTikTokActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_tiktok.equals("off")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(103);
                            } else {
                                callTikTokActivity();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(103);
                            } else {
                                callTikTokActivity();
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(103);
                        } else {
                            callTikTokActivity();
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkPermissions(103);
                    } else {
                        callTikTokActivity();
                    }
                }
            }
            break;
            case R.id.rvFB: {

                if (DorleRix_MyApp.freewifi_data != null) {
                    if (DorleRix_MyApp.freewifi_data.size() > 0) {
                        if (DorleRix_MyApp.freewifi_data.get(0).check_ad_fb.equals("admob")) {
                            // This tile uses code 4 and request code 104; callFacebookActivity
                            // forwards CopyValue.
                            admob = 4;
                            if (AdManager4.mInterstitialAd.isLoaded()) {
                                AdManager4.mInterstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(104);
                                } else {
                                    callFacebookActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_fb.equals("fb")) {
                            fb = 4;
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(104);
                                } else {
                                    callFacebookActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_fb.equals("off")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(104);
                            } else {
                                callFacebookActivity();
                            }

                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(104);
                            } else {
                                callFacebookActivity();
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(104);
                        } else {
                            callFacebookActivity();
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkPermissions(104);
                    } else {
                        callFacebookActivity();
                    }
                }
            }
            break;
            case R.id.rvTwitter: {
                if (DorleRix_MyApp.freewifi_data != null) {
                    if (DorleRix_MyApp.freewifi_data.size() > 0) {
                        if (DorleRix_MyApp.freewifi_data.get(0).check_ad_twitter.equals("admob")) {
                            // This tile uses code 6 and request code 106, matching the 6 branch of
                            // both close handlers.
                            admob = 6;
                            if (AdManager4.mInterstitialAd.isLoaded()) {
                                AdManager4.mInterstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(106);
                                } else {
                                    callTwitterActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_twitter.equals("fb")) {
                            fb = 6;
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(106);
                                } else {
                                    callTwitterActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_twitter.equals("off")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(106);
                            } else {
                                callTwitterActivity();
                            }

                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(106);
                            } else {
                                callTwitterActivity();
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(106);
                        } else {
                            callTwitterActivity();
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkPermissions(106);
                    } else {
                        callTwitterActivity();
                    }
                }
            }
            break;

            case R.id.rvGallery: {
                if (DorleRix_MyApp.freewifi_data != null) {
                    if (DorleRix_MyApp.freewifi_data.size() > 0) {
                        if (DorleRix_MyApp.freewifi_data.get(0).check_ad_gallery.equals("admob")) {
                            // The gallery tile uses code 5 and request code 105. The gallery
                            // screen receives no copied text.
                            admob = 5;
                            if (AdManager4.mInterstitialAd.isLoaded()) {
                                AdManager4.mInterstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(105);
                                } else {
                                    callGalleryActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_gallery.equals("fb")) {
                            fb = 5;
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions(105);
                                } else {
                                    callGalleryActivity();
                                }
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_gallery.equals("off")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(105);
                            } else {
                                callGalleryActivity();
                            }

                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermissions(105);
                            } else {
                                callGalleryActivity();
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions(105);
                        } else {
                            callGalleryActivity();
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkPermissions(105);
                    } else {
                        callGalleryActivity();
                    }
                }
            }
            break;

            case R.id.rvAbout: {

                if (DorleRix_MyApp.freewifi_data != null) {
                    if (DorleRix_MyApp.freewifi_data.size() > 0) {
                        if (DorleRix_MyApp.freewifi_data.get(0).check_ad_about.equals("admob")) {
                            // The about tile uses code 7. Every path here opens
                            // DorleRix_AboutUsActivity, directly or after an ad, with no
                            // permission check.
                            admob = 7;
                            if (AdManager4.mInterstitialAd.isLoaded()) {
                                AdManager4.mInterstitialAd.show();
                            } else {
                                i = new Intent(activity, DorleRix_AboutUsActivity.class);
                                startActivity(i);
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_about.equals("fb")) {
                            fb = 7;
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                i = new Intent(activity, DorleRix_AboutUsActivity.class);
                                startActivity(i);
                            }
                        } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_about.equals("off")) {
                            i = new Intent(activity, DorleRix_AboutUsActivity.class);
                            startActivity(i);
                        } else {
                            i = new Intent(activity, DorleRix_AboutUsActivity.class);
                            startActivity(i);
                        }
                    } else {
                        i = new Intent(activity, DorleRix_AboutUsActivity.class);
                        startActivity(i);
                    }
                } else {
                    i = new Intent(activity, DorleRix_AboutUsActivity.class);
                    startActivity(i);
                }
            }
            break;

            case R.id.rvShareApp:
                // The share and rate tiles show no ad. Utils handles both, with this activity as
                // the context.
                Utils.ShareApp(activity);
                break;
            case R.id.rvRateApp:
                Utils.RateApp(activity);
                break;

        }
    }

    /**
     * Opens the screen with CopyValue under the "CopyIntent" extra. callTikTokActivity,
     * callFacebookActivity and callTwitterActivity work the same way for their screens. CopyValue
     * is empty unless the launch intent carried Intent.EXTRA_TEXT.
     */
    public void callInstaActivity() {
        Intent intent = new Intent(activity, DorleRix_InstagramActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }

    /**
     * Unlike the four launchers that forward CopyValue, this one passes no extra.
     */
    public void callWhatsappActivity() {
        Intent intent = new Intent(activity, DorleRix_WhatsappActivity.class);
        startActivity(intent);
    }

    public void callTikTokActivity() {
        Intent intent = new Intent(activity, DorleRix_TikTokActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }

    public void callFacebookActivity() {
        Intent intent = new Intent(activity, DorleRix_FacebookActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }

    public void callTwitterActivity() {
        Intent intent = new Intent(activity, DorleRix_TwitterActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }

    /**
     * Like callWhatsappActivity, this launcher passes no copied text.
     */
    public void callGalleryActivity() {
        Intent intent = new Intent(activity, DorleRix_GalleryActivity.class);
        startActivity(intent);
    }

    /**
     * Posts a high-priority notification for copied text that contains one of the four host
     * strings and ignores any other text. Tapping it reopens this activity with the text in the
     * "Notification" extra, which initViews hands to callText.
     */
    public void showNotification(String CopyValues) {
        if (CopyValues.contains("instagram.com") || CopyValues.contains("facebook.com") ||
                CopyValues.contains("tiktok.com") || CopyValues.contains("twitter.com")) {
            Intent intent = new Intent(this.activity, DorleRix_MainActivity.class);
            // When the notification is tapped, FLAG_ACTIVITY_CLEAR_TOP removes any screens above
            // an existing instance of this activity from the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Notification", CopyValues);

            // With FLAG_ONE_SHOT the pending intent can fire once only. Request code 0 is shared
            // by every notification, so FLAG_UPDATE_CURRENT puts this copy's text in it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.activity, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) this.activity.getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id and name are both the app name string, and setChannelId below
                // must use the same id. Creating an existing channel again is harmless, so this
                // runs on every call.
                NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.app_name), getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // DEFAULT_ALL asks for the default sound, vibration and lights, and setAutoCancel
            // clears the notification when it is tapped. The full-screen intent reuses
            // pendingIntent, so the system may start the activity from it directly instead of only
            // showing the notification.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.activity, getResources().getString(R.string.app_name))
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setColor(getResources().getColor(R.color.black))
                    .setLargeIcon(BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.ic_launcher_round))
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentTitle("Copied text")
                    .setContentText(CopyValues)
                    .setChannelId(getResources().getString(R.string.app_name))
                    .setFullScreenIntent(pendingIntent, true);

            // Every call uses notification id 1, so a new copy replaces the previous notification
            // instead of stacking.
            notificationManager.notify(1, builder.build());
        }
    }

    /**
     * When both storage permissions are already held, starts the screen for request codes 101 to
     * 106 and returns true. Otherwise it asks only for the missing ones under RequestCode and
     * returns false, leaving the launch to onRequestPermissionsResult. No caller in this class
     * reads the return value. Example: read granted and write denied gives a one-entry array with
     * WRITE_EXTERNAL_STORAGE, requested under the caller's code.
     */
    private boolean checkPermissions(int RequestCode) {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(activity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The request code travels with the dialog so that onRequestPermissionsResult can
            // resume the same launch.
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), RequestCode);
            return false;
        }
        // Codes outside 101 to 106, such as 0 from initViews, launch nothing but still return
        // true.
        if (RequestCode == 101) {
            callInstaActivity();
        } else if (RequestCode == 102) {
            callWhatsappActivity();
        } else if (RequestCode == 103) {
            callTikTokActivity();
        } else if (RequestCode == 104) {
            callFacebookActivity();
        } else if (RequestCode == 105) {
            callGalleryActivity();
        } else if (RequestCode == 106) {
            callTwitterActivity();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callInstaActivity();
            }
            return;
        } else if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callWhatsappActivity();
            }
            return;
        } else if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callTikTokActivity();
            }
            return;
        } else if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callFacebookActivity();
            }
            return;
        } else if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callGalleryActivity();
            }
            return;
        } else if (requestCode == 106) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callTwitterActivity();
            }
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Only calls super, so Back finishes the activity as by default.
        super.onBackPressed();
    }

    /** Releases what onCreate registered and the Facebook ads, which hold this activity. */
    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(firstReceiver);
        if (clipBoard != null) {
            // Removing the listener stops clipboard changes from posting notifications through a
            // destroyed activity.
            clipBoard.removePrimaryClipChangedListener(clipboardListener);
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // super.onDestroy runs last, after this class's cleanup.
        super.onDestroy();
    }


    //++++++++++++++Close broadcast exit activity++++++++++++++++++++//

    class FirstReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // close this activity
            Log.e("FirstReceiver", "FirstReceiver");
            // The filter admits only ACTION_CLOSE, and the action is checked again before
            // finishing. finish ends this screen, whose onDestroy then unregisters this receiver.
            if (intent.getAction().equals(ACTION_CLOSE))
                DorleRix_MainActivity.this.finish();
        }
    }

}
