/*
 * Runs the screen that sits between startup and the main screen. onCreate first wires the views
 * and builds the promoted-apps row from static lists held by DorleRix_StartActivity. Only when
 * DorleRix_MyApp.freewifi_data has an entry does it also set up both interstitials and one of the
 * two native ad slots. When the start button is tapped, it reads check_ad_tapto_start to choose an
 * interstitial, and that ad's close or dismiss callback performs the move to
 * DorleRix_MainActivity, so the listeners set in onCreate and loadfbinter must already be in
 * place. The Audience Network objects kept in fields are destroyed in onDestroy, and the back key
 * leaves for DorleRix_AdViewExitActivity.
 */
package com.dorlerix.allvideodownloader.My_guide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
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
import com.dorlerix.allvideodownloader.Main_Manager.AdManager3;
import com.dorlerix.allvideodownloader.Main_Manager.AdManager4;
import com.dorlerix.allvideodownloader.R;
import com.dorlerix.allvideodownloader.activity.DorleRix_MainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Landing screen shown before the main screen. It places a banner or native ad, gates the start
 * button behind an interstitial, and links out to share, rate, more apps and the privacy page.
 * Which ad network is used for each slot is decided by the first entry of
 * DorleRix_MyApp.freewifi_data.
 */
public class DorleRix_TapToStartActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the adapter and gotoAppStore use it to inflate and to
     * start store intents.
     */
    private Context mContext;
    RelativeLayout share, privacy, rate, more, start;
    private NativeAd nativeAd;
    private RecyclerView ad_recycle_view_treding;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private TemplateView admobnativetemplate;
    /**
     * Audience Network interstitial built by loadfbinter. It stays null when freewifi_data is
     * empty, and both the start listener and onDestroy check for that before using it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Assigned by loadnative_bannerad before loading. onAdLoaded compares the ad it receives with
     * this field so that only the current request is inflated.
     */
    private NativeBannerAd nativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each of them returns
        // null.
        setContentView(R.layout.dorlerix_tap_to_start_2);
        mContext = this;
        start = findViewById(R.id.start);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        more = findViewById(R.id.more);
        privacy = findViewById(R.id.privacy);
        admobnativetemplate = findViewById(R.id.admobnativetemplate);

        // Any exception thrown while building the promoted list is printed and swallowed, so the
        // ad setup and the button listeners below are still wired.
        try {
            showTrendingApps();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All ad setup is skipped when the config list is null or empty; in that case every button
        // below works without ads.
        if (DorleRix_MyApp.freewifi_data != null && DorleRix_MyApp.freewifi_data.size() > 0) {
            new AdManager4(DorleRix_TapToStartActivity.this);
            // Starts loading the Audience Network interstitial now so it may be ready by the time
            // start is tapped.
            loadfbinter();
            // The AdMob interstitial is shared through AdManager3's static field. Setting its
            // listener here makes closing that ad open the main screen from this activity.
            AdManager3.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    // The main screen is opened from the close callback rather than from the
                    // click, so the user sees the ad before leaving.
                    Intent intent = new Intent(DorleRix_TapToStartActivity.this, DorleRix_MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Runs after startActivity, so every dismissal first navigates and then makes
                    // this AdManager3 call.
                    AdManager3.requestNewInterstitial();
                }
            });
            // check_ad_banner picks the native slot. "admob" fills the template view and "fb"
            // fills the native banner container. Any other value leaves both slots empty because
            // each comparison is exact.
            if (DorleRix_MyApp.freewifi_data.get(0).check_ad_banner.equals("admob")) {
                loadBanner();
            }
            if (DorleRix_MyApp.freewifi_data.get(0).check_ad_banner.equals("fb")) {
                loadnative_bannerad();
            }
        }
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every path ends on DorleRix_MainActivity. The ad branches only delay it: when an
                // ad is shown, navigation happens in that ad's close or dismiss callback instead
                // of here.
                if (DorleRix_MyApp.freewifi_data != null && DorleRix_MyApp.freewifi_data.size() > 0) {
                    // Example: with "admob" and no ad loaded yet, isLoaded() is false and the else
                    // branch navigates at once, so a slow ad never blocks the tap.
                    if (DorleRix_MyApp.freewifi_data.get(0).check_ad_tapto_start.equals("admob")) {
                        if (AdManager3.mInterstitialAd.isLoaded()) {
                            AdManager3.mInterstitialAd.show();
                        } else {
                            Intent intent = new Intent(DorleRix_TapToStartActivity.this, DorleRix_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_tapto_start.equals("fb")) {

                        // A null here means loadfbinter never ran. isAdLoaded() being false covers
                        // both a pending load and a failed one, since onError takes no action.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(DorleRix_TapToStartActivity.this, DorleRix_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                    }else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_tapto_start.equals("off")) {

                        Intent intent = new Intent(DorleRix_TapToStartActivity.this, DorleRix_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }else {
                        Intent intent = new Intent(DorleRix_TapToStartActivity.this, DorleRix_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                else {
                    Intent intent = new Intent(DorleRix_TapToStartActivity.this, DorleRix_MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // This reads DorleRix_StartActivity's list rather than the MyApp config. An
                    // empty list or a null URL lands in the catch and shows the connectivity
                    // toast.
                    intent.setData(Uri.parse(DorleRix_StartActivity.arrAdDataMain.get(0).getMore_app()));
                    // NEW_TASK is required because the intent is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Builds a plain-text share of the store listing for this package. Any failure
                    // is swallowed, so the tap simply does nothing.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.dorlerix.allvideodownloader" + "\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // The chooser makes the user pick a target app on every share instead of
                    // reusing a default.
                    startActivity(Intent.createChooser(sendIntent, "choose one"));

                } catch (Exception e) {
                }


            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme opens the store app directly. The catch below retries with a
                // web address when no app handles that scheme.
                Uri uri = Uri.parse("market://details?id=com.dorlerix.allvideodownloader");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store page in its own task and keep it off the history, so
                // pressing back returns here.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.dorlerix.allvideodownloader")));
                }
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard checks freewifi_data, but the address is read from
                // DorleRix_MyApp.arrAdDataStart. An empty second list or a null address is caught
                // and shows the toast.
                if (DorleRix_MyApp.freewifi_data != null && DorleRix_MyApp.freewifi_data.size() > 0) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(DorleRix_MyApp.arrAdDataStart.get(0).privacy_policy));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Precondition: freewifi_data must have an entry, because the placement id is read from its
     * first item's fb_inter3 field.
     */
    public void loadfbinter() {

        interstitialAd = new InterstitialAd(this, DorleRix_MyApp.freewifi_data.get(0).fb_inter3);

        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal is the only place the Audience Network path navigates, matching
                    // the AdMob onAdClosed handler.
                    Intent intent = new Intent(DorleRix_TapToStartActivity.this, DorleRix_MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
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

            // The try covers both listener setup and loadAd. A failure leaves the ad unloaded, and
            // the start button then navigates directly.
            interstitialAd.loadAd();
        } catch (Exception e) {

        }

    }

    /**
     * Initialises Mobile Ads with the app id from Ziontech_Const, then requests one unified native
     * ad for the template view.
     */
    public void loadBanner() {
        MobileAds.initialize(this, Ziontech_Const.ADMOB_APP_ID);
        AdLoader adLoader = new AdLoader.Builder(this,
                Ziontech_Const.ADMOB_NATIVE_AD
        )
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The template is made visible only once an ad arrives, so a failed load
                        // leaves it in its layout state.
                        findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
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
     * Uses the first config entry's native_banner1 id. Like loadfbinter, it needs freewifi_data to
     * be non-empty.
     */
    public void loadnative_bannerad() {


        nativeBannerAd = new NativeBannerAd(this, DorleRix_MyApp.freewifi_data.get(0).native_banner1);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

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
        nativeBannerAd.loadAd();

    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration before the ad is bound to freshly inflated views.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.dorlerix_native_banner_ad_layout, nativeAdLayout, false);
        // Every call adds another inflated view to the container; nothing here removes earlier
        // ones.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // AdOptionsView needs both the ad and its NativeAdLayout, so the container must be found
        // before this line.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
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
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

    /** The Facebook ads hold this activity, so they are released with it. */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Opens the exit screen instead of going back. finish() removes this screen from the stack
        // so it is not returned to.
        Intent intent = new Intent(DorleRix_TapToStartActivity.this, DorleRix_AdViewExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a single-row horizontal list of promoted apps from
     * DorleRix_StartActivity.arrTrendingApps. When that list is null or empty, nothing is set up
     * and the RecyclerView stays unconfigured.
     */
    private void showTrendingApps() {
        boolean isTrending = DorleRix_StartActivity.arrTrendingApps != null && DorleRix_StartActivity.arrTrendingApps.size() > 0;

        if (isTrending) {
            ad_recycle_view_treding = findViewById(R.id.ad_recycle_view_trending);
            // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
            // size, so it can skip re-measuring.
            ad_recycle_view_treding.setHasFixedSize(true);
            ad_recycle_view_treding.setLayoutFrozen(true);
            // A grid with one span in horizontal orientation lays every promoted app out in a
            // single row.
            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            ad_recycle_view_treding.setLayoutManager(layoutManager);
            AdViewAdapter_Tredingapp adapter = new AdViewAdapter_Tredingapp(mContext, DorleRix_StartActivity.arrTrendingApps);
            ad_recycle_view_treding.setAdapter(adapter);

            DorleRix_ItemClickSupport.addTo(ad_recycle_view_treding).setOnItemClickListener(new DorleRix_ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // position indexes the same static list the adapter binds, so a click maps to
                    // the item drawn at that slot.
                    gotoAppStore(DorleRix_StartActivity.arrTrendingApps.get(position).getApp_name(), DorleRix_StartActivity.arrTrendingApps.get(position).getPackage_name());
                }
            });
        }
    }

    /**
     * Only packageName is used. It tries the market: scheme first and falls back to the web store
     * page when no app can handle it.
     */
    private void gotoAppStore(String appName, String packageName) {

        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Binds each AdDataTrending entry to an icon and a name in the adview_listitem_exit row
     * layout. The list is held by reference.
     */
    public class AdViewAdapter_Tredingapp extends RecyclerView.Adapter<DorleRix_AdViewHolderView> {
        ArrayList<DorleRix_StartActivity.AdDataTrending> treding_data;
        Context context;

        public AdViewAdapter_Tredingapp(Context context, ArrayList<DorleRix_StartActivity.AdDataTrending> list) {
            this.treding_data = list;
            this.context = context;
        }

        @Override
        public DorleRix_AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem_exit, parent, false);
            return new DorleRix_AdViewHolderView(view);
        }

        @Override
        public void onBindViewHolder(DorleRix_AdViewHolderView viewHolder, int i) {

            DorleRix_StartActivity.AdDataTrending item = treding_data.get(i);
            try {
                // Picasso loads the icon asynchronously. Any exception while binding is swallowed,
                // so a bad row stays blank instead of crashing the list.
                Picasso.with(getApplicationContext()).load(item.getApp_icon()).into(viewHolder.appicon);
                viewHolder.appname.setText(item.getApp_name());
                // Selecting the TextView lets marquee ellipsizing scroll, if the row layout uses
                // it; an unselected view stays static.
                viewHolder.appname.setSelected(true);
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the list itself, so the list must not be changed without
            // notifying the adapter.
            return treding_data.size();
        }
    }
}
