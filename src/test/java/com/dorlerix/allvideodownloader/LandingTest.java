/*
 * Checks the landing by reaching it the way a user does: each test serves a data folder to the
 * app, goes through the splash and the start screen, then taps a landing control and checks the
 * intent started or the toast shown. No ad is shown on screen. Instead, tests call the AdMob and
 * Facebook listeners directly to act as the user closing the ad. tearDown stops the server and the
 * splash timers after each test.
 */
package com.dorlerix.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlerix.allvideodownloader.Main_Manager.AdManager3;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_AdViewExitActivity;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_MyApp;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_StartActivity;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_TapToStartActivity;
import com.dorlerix.allvideodownloader.activity.DorleRix_MainActivity;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6-13: the landing, reached through the splash and the start screen. */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {
    /**
     * JUnit builds a new LandingTest, and so a new AppHost, for each test method.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() throws Exception {
        // Cancels splash timers and stops the server, so a timer left from this test cannot start
        // a screen during the next one.
        host.close();
    }

    /**
     * Returns the next screen started within one second, or null; awaitStarted skips permission
     * requests.
     */
    private Intent tap(DorleRix_TapToStartActivity landing, int id) throws Exception {
        landing.findViewById(id).performClick();
        return host.awaitStarted(1000);
    }

    @Test
    public void startAndTheClosingOfItsAdsOpenTheMainScreen() throws Exception {
        DorleRix_TapToStartActivity landing = host.serve(AppHost.SHIPPED).reachLanding();
        Intent main = tap(landing, R.id.start);
        assertEquals(DorleRix_MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags are masked because the intent may carry other flags; only CLEAR_TOP has to be
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        ((AdListener) AppHost.field(AdManager3.mInterstitialAd, "adListener")).onAdClosed();
        // The AdMob close callback, read from the interstitial's adListener field on the line
        // above, must start the main screen just as the Start tap did.
        host.follow(DorleRix_MainActivity.class);
        // The Facebook listener is found through the SDK's listener map; its dismissal must open
        // the main screen too.
        AppHost.<InterstitialAdListener>fbListener(landing, "interstitialAd").onInterstitialDismissed(null);
        host.follow(DorleRix_MainActivity.class);
    }

    @Test
    public void withoutSettingsStartOpensTheMainScreenAndPrivacyToasts() throws Exception {
        // data(null) serves no ad settings, so freewifi_data stays empty and Start must still
        // reach the main screen with no ad.
        DorleRix_TapToStartActivity landing = host.serve(AppHost.data(null)).reachLanding();
        assertEquals(DorleRix_MainActivity.class.getName(), tap(landing, R.id.start).getComponent().getClassName());
        landing.findViewById(R.id.privacy).performClick();
        assertEquals("please connect internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trendingRowShowsEachAppAndATapOpensItsStorePage() throws Exception {
        DorleRix_TapToStartActivity landing = host.serve(AppHost.SHIPPED).reachLanding();
        // Idling lets the RecyclerView lay out its trending items before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = landing.findViewById(R.id.ad_recycle_view_trending);
        assertEquals(2, row.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView icon = row.getChildAt(i).findViewById(R.id.appicon);
            // An icon counts as shown whether its image was set as a drawable or as a background.
            assertTrue(icon.getDrawable() != null || icon.getBackground() != null);
        }
        assertEquals("Video Player", ((TextView) row.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        // Tapping the second item must open its package's store page through a market: link.
        row.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.videoplayer", host.awaitStarted(1000).getDataString());
    }

    @Test
    public void linksOpenTheirPagesAndToastWhenThereAreNone() throws Exception {
        DorleRix_TapToStartActivity landing = host.serve(AppHost.SHIPPED).reachLanding();
        // More must use the link in arrAdDataMain, and privacy the link in the DorleRix_MyApp
        // list, both filled by the start screen.
        assertEquals(DorleRix_StartActivity.arrAdDataMain.get(0).more_app, tap(landing, R.id.more).getDataString());
        assertEquals(DorleRix_MyApp.arrAdDataStart.get(0).privacy_policy, tap(landing, R.id.privacy).getDataString());

        // Emptying both lists leaves them as a failed app-data load would; each link must then
        // show a toast instead of starting a screen.
        DorleRix_StartActivity.arrAdDataMain.clear();
        DorleRix_MyApp.arrAdDataStart.clear();
        for (int link : new int[]{R.id.more, R.id.privacy}) {
            // Reset before each click, so the toast read belongs to this link and not the one
            // before.
            ShadowToast.reset();
            landing.findViewById(link).performClick();
            assertEquals("please connect internet connection", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareOpensAChooserAndRateTheStorePage() throws Exception {
        DorleRix_TapToStartActivity landing = host.serve(AppHost.SHIPPED).reachLanding();
        AppHost.assertShareAndRate(tap(landing, R.id.share), tap(landing, R.id.rate));
    }

    @Test
    public void fbBannerInflatesWhenItsAdLoads() throws Exception {
        // check_ad_banner set to fb in every entry makes the landing use a Facebook native banner;
        // fbBannerLoaded then calls its onAdLoaded directly.
        DorleRix_TapToStartActivity landing = host.serve(AppHost.dataWith("check_ad_banner", "fb")).reachLanding();
        View adView = AppHost.fbBannerLoaded(landing);
        assertEquals(1, ((ViewGroup) adView.findViewById(R.id.ad_choices_container)).getChildCount());
    }

    @Test
    public void backOpensTheExitScreenAndClosesTheLanding() throws Exception {
        DorleRix_TapToStartActivity landing = host.serve(AppHost.SHIPPED).reachLanding();
        // Back must start the exit screen and also finish the landing, so the landing does not
        // stay open behind it.
        landing.onBackPressed();
        host.follow(DorleRix_AdViewExitActivity.class);
        assertTrue(landing.isFinishing());
    }
}
