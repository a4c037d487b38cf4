/*
 * Launches the splash screen under Robolectric with chosen settings data and storage state, then
 * follows it to the start screen and on to the landing screen. The tests check that settings load
 * only after storage is granted. They also check that the splash moves on whether the splash ad is
 * off or fails, and whether the settings are absent, incomplete or unreachable. Finally they check
 * that the start screen's button and ad callbacks all reach the landing. Tests that launch twice
 * close the host in between so the second launch starts fresh.
 */
package com.dorlerix.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.dorlerix.allvideodownloader.Main_Manager.AdManager2;
import com.dorlerix.allvideodownloader.Main_Manager.AdManager3;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_MyApp;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_Splash_Screen;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_StartActivity;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_TapToStartActivity;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-5: the splash and the start screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * JUnit makes a new instance per test method, so each test owns this host.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() throws Exception {
        // Runs even after a failed assertion, so no host outlives its test.
        host.close();
    }

    @Test
    public void grantedLoadsSettingsAndMovesOnWhenTheAdmobSplashAdFails() throws Exception {
        host.serve(AppHost.SHIPPED).grantStorage();
        DorleRix_Splash_Screen splash = host.launch();
        host.follow(DorleRix_StartActivity.class);
        // Entry 1 of the shipped settings names fb for the splash ad; the AdMob interstitial here
        // never loads, yet the splash reaches the start screen and finishes itself.
        assertEquals(2, DorleRix_MyApp.freewifi_data.size());
        assertEquals("fb", DorleRix_MyApp.freewifi_data.get(1).check_ad_splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOffMovesOnAtOnceAndFbAfterItsAdFails() throws Exception {
        host.serve(AppHost.dataWith("check_ad_splash", "off")).grantStorage();
        host.launch();
        assertTrue(host.await(() -> !DorleRix_MyApp.freewifi_data.isEmpty(), 3000));
        // With the splash ad off there is nothing to wait for, so an activity has already started
        // once the settings are stored.
        assertNotNull(shadowOf(host.app).getNextStartedActivity());
        // Closes between the two halves so the second launch loads its settings afresh.
        host.close();

        host.serve(AppHost.dataWith("check_ad_splash", "fb"));
        DorleRix_Splash_Screen splash = host.launch();
        assertTrue(host.await(() -> !DorleRix_MyApp.freewifi_data.isEmpty(), 3000));
        // With fb, nothing has started when the settings arrive; the start screen follows only
        // after the Facebook ad fails.
        assertNull(shadowOf(host.app).getNextStartedActivity());
        host.follow(DorleRix_StartActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storageIsAskedForAndOnlyAGrantLoadsTheSettings() throws Exception {
        host.serve(AppHost.SHIPPED);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both denied, only WRITE granted, and an empty result as Android sends for an interrupted
        // request; each must finish the splash without loading settings.
        int[][] refusals = {{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED},
                {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, {}};
        for (int[] refusal : refusals) {
            DorleRix_Splash_Screen splash = host.launch();
            PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            // Joining the two names checks both, in order, in one assertion.
            assertEquals(storage[0] + storage[1], request.requestedPermissions[0] + request.requestedPermissions[1]);
            splash.onRequestPermissionsResult(request.requestCode, storage, refusal);
            // Each refusal finishes the splash, so the loop launches a new one every time.
            assertTrue(splash.isFinishing());
        }
        DorleRix_Splash_Screen splash = host.launch();
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        host.follow(DorleRix_StartActivity.class);
        assertEquals(2, DorleRix_MyApp.freewifi_data.size());
    }

    @Test
    public void anIncompleteEntryKeepsTheOnesBeforeItAndTheTimerMovesOn() throws Exception {
        // Removing fb_native6 from entry 1 makes it incomplete; entry 0, read before it, is still
        // kept, so exactly one entry loads.
        host.serve(AppHost.data(settings -> settings.getJSONArray("data").getJSONObject(1).remove("fb_native6")));
        host.grantStorage();
        host.launch();
        // Nothing starts within 5 s, unlike an HTTP failure, so the move on here comes later, on
        // the splash timer that follow waits for.
        assertNull(host.awaitStarted(5000));
        assertEquals(1, DorleRix_MyApp.freewifi_data.size());
        host.follow(DorleRix_StartActivity.class);
    }

    @Test
    public void withNoSettingsTheTimerMovesOn() throws Exception {
        // A success of 0 yields no entries, yet the splash still reaches the start screen.
        host.serve(AppHost.data(settings -> settings.put("success", 0))).grantStorage();
        host.launch();
        assertNull(host.awaitStarted(5000));
        host.follow(DorleRix_StartActivity.class);
        assertTrue(DorleRix_MyApp.freewifi_data.isEmpty());
    }

    @Test
    public void anHttpOrNetworkFailureMovesOnAtOnce() throws Exception {
        host.serve(AppHost.data(null)).grantStorage();
        DorleRix_Splash_Screen splash = host.launch();
        host.follow(DorleRix_StartActivity.class);
        assertTrue(splash.isFinishing());
        // After this early move on, nothing else may start in the next 7.5 s.
        assertNull(host.awaitStarted(7500));
        host.close();

        // The host is closed and nothing is served again, so this launch cannot reach the settings
        // and must still move on.
        splash = host.launch();
        host.follow(DorleRix_StartActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onAndroid5TheSplashLoadsWithoutAskingAndMovesOn() throws Exception {
        host.serve(AppHost.SHIPPED);
        int sdk = Build.VERSION.SDK_INT;
        // API 21 predates runtime permissions, so storage, never granted in this test, is not
        // asked for and the splash loads and moves on.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            host.launch();
            host.follow(DorleRix_StartActivity.class);
        } finally {
            // Restored in finally so later tests in the same JVM see the real level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void backOnlyHidesTheShowingAdOverlay() throws Exception {
        host.serve(AppHost.SHIPPED);
        DorleRix_Splash_Screen splash = host.launch();
        View overlay = splash.findViewById(R.id.showingAd);
        assertEquals(View.GONE, overlay.getVisibility());
        overlay.setVisibility(View.VISIBLE);
        splash.onBackPressed();
        // With the overlay shown, back only hides it; pressed again with it hidden, back must not
        // finish the splash either.
        assertEquals(View.GONE, overlay.getVisibility());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }

    @Test
    public void startScreenLoadsTheAppDataAndGetStartedOpensTheLanding() throws Exception {
        host.serve(AppHost.SHIPPED).grantStorage();
        host.launch();
        DorleRix_StartActivity start = host.follow(DorleRix_StartActivity.class);
        // Trending apps load in the background, so the test polls up to 3 s for both entries.
        assertTrue(host.await(() -> DorleRix_StartActivity.arrTrendingApps.size() == 2, 3000));
        assertEquals("com.example.videoplayer", DorleRix_StartActivity.arrTrendingApps.get(1).getPackage_name());
        assertEquals(1, DorleRix_StartActivity.arrAdDataMain.size());
        // The start screen's ad data and the app's start-ad list share their first entry.
        assertEquals(DorleRix_StartActivity.arrAdDataMain.get(0), DorleRix_MyApp.arrAdDataStart.get(0));
        assertNotNull(AdManager3.mInterstitialAd);

        start.findViewById(R.id.get_started).performClick();
        Intent landing = host.awaitStarted(1000);
        assertEquals(DorleRix_TapToStartActivity.class.getName(), landing.getComponent().getClassName());
        // The flag is masked out because other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, landing.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void getStartedAdsOpenTheLandingWhenClosed() throws Exception {
        host.serve(AppHost.dataWith("check_ad_getstarted", "fb")).grantStorage();
        host.launch();
        DorleRix_StartActivity start = host.follow(DorleRix_StartActivity.class);
        start.findViewById(R.id.get_started).performClick();
        // No ad loads, so the click opens the landing at once; each ad callback below must open it
        // again.
        host.follow(DorleRix_TapToStartActivity.class);

        ((AdListener) AppHost.field(AdManager2.mInterstitialAd, "adListener")).onAdClosed();
        host.follow(DorleRix_TapToStartActivity.class);
        AppHost.<InterstitialAdListener>fbListener(start, "interstitialAd").onInterstitialDismissed(null);
        host.follow(DorleRix_TapToStartActivity.class);
    }

    @Test
    public void withoutSettingsGetStartedOpensTheLandingAtOnce() throws Exception {
        host.serve(AppHost.data(null)).grantStorage();
        host.launch();
        DorleRix_StartActivity start = host.follow(DorleRix_StartActivity.class);
        // Even without settings, both trending apps still load, and the button opens the landing
        // at once.
        assertTrue(host.await(() -> DorleRix_StartActivity.arrTrendingApps.size() == 2, 3000));
        start.findViewById(R.id.get_started).performClick();
        host.follow(DorleRix_TapToStartActivity.class);
    }
}
