/*
 * Drives the main screen under Robolectric, reaching it either by clicking start on the landing
 * screen or by sending it a text share, and checks which activity each tap, permission result, ad
 * callback, clipboard change or broadcast starts. Every test picks the settings data before the
 * screen is reached. TILES and SCREENS are read in step by index, so tile i must open screen i and
 * must ask for storage with request code 101 + i.
 */
package com.dorlerix.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.dorlerix.allvideodownloader.Main_Manager.AdManager4;
import com.dorlerix.allvideodownloader.activity.DorleRix_AboutUsActivity;
import com.dorlerix.allvideodownloader.activity.DorleRix_FacebookActivity;
import com.dorlerix.allvideodownloader.activity.DorleRix_GalleryActivity;
import com.dorlerix.allvideodownloader.activity.DorleRix_InstagramActivity;
import com.dorlerix.allvideodownloader.activity.DorleRix_MainActivity;
import com.dorlerix.allvideodownloader.activity.DorleRix_TikTokActivity;
import com.dorlerix.allvideodownloader.activity.DorleRix_TwitterActivity;
import com.dorlerix.allvideodownloader.activity.DorleRix_WhatsappActivity;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 14-21: the main screen, reached as the landing opens it or as a share starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Parallel to SCREENS, and the index also fixes the expected request code, so reordering one
     * array without the other breaks both looping tests.
     */
    private static final int[] TILES = {R.id.rvInsta, R.id.rvWhatsApp, R.id.rvTikTok, R.id.rvFB, R.id.rvGallery, R.id.rvTwitter};
    private static final Class<?>[] SCREENS = {DorleRix_InstagramActivity.class, DorleRix_WhatsappActivity.class,
            DorleRix_TikTokActivity.class, DorleRix_FacebookActivity.class, DorleRix_GalleryActivity.class, DorleRix_TwitterActivity.class};
    /**
     * Order matters: the grant arrays below answer WRITE first and READ second.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * JUnit builds a new MainTest for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() throws Exception {
        // Runs after every test, passing or failing, so the host is closed even when an assertion
        // throws midway.
        host.close();
    }

    /**
     * Follows the user's path: serve the given settings, open the landing screen, click its start
     * button, then wait for the main activity that click starts.
     */
    private DorleRix_MainActivity reachMain(java.io.File data) throws Exception {
        host.serve(data).reachLanding().findViewById(R.id.start).performClick();
        return host.follow(DorleRix_MainActivity.class);
    }

    /** The screen that tapping id opens at once, or null. */
    private Intent tap(DorleRix_MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        // A tile that starts nothing within 500 ms yields null, which is what the permission test
        // expects while storage is denied.
        return host.awaitStarted(500);
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        // Compares names rather than classes, so a null intent fails with the expected name shown
        // instead of throwing NullPointerException.
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void eachTileOpensItsScreenAndDownloadersGetTheCopiedText() throws Exception {
        DorleRix_MainActivity main = reachMain(AppHost.SHIPPED);
        for (int i = 0; i < TILES.length; i++) {
            Intent started = tap(main, TILES[i]);
            assertOpens(SCREENS[i], started);
            // WhatsApp and Gallery get no CopyIntent extra at all; each downloader screen gets it
            // as an empty string when nothing was shared.
            boolean downloader = SCREENS[i] != DorleRix_WhatsappActivity.class && SCREENS[i] != DorleRix_GalleryActivity.class;
            assertEquals(downloader ? "" : null, started.getStringExtra("CopyIntent"));
        }
        assertOpens(DorleRix_AboutUsActivity.class, tap(main, R.id.rvAbout));
    }

    @Test
    public void missingStorageIsRequestedWithTheTileCodeAndTheFirstGrantOpensTheScreen() throws Exception {
        DorleRix_MainActivity main = reachMain(AppHost.SHIPPED);
        // Denying only after main is up means only the tile clicks meet the missing permission.
        shadowOf(host.app).denyPermissions(STORAGE);
        for (int i = 0; i < TILES.length; i++) {
            assertNull(tap(main, TILES[i]));
            int code = shadowOf(main).getLastRequestedPermission().requestCode;
            // Instagram asks with 101, WhatsApp with 102, and so on to Twitter with 106; the code
            // routes the result back to that tile's screen.
            assertEquals(101 + i, code);
            // Only the first result counts: WRITE denied with READ granted starts nothing, while
            // WRITE granted with READ denied opens the screen.
            main.onRequestPermissionsResult(code, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
            assertNull(host.awaitStarted(100));
            main.onRequestPermissionsResult(code, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
            assertOpens(SCREENS[i], host.awaitStarted(100));
        }
        // About needs no storage, so it still opens at once while storage is denied.
        assertOpens(DorleRix_AboutUsActivity.class, tap(main, R.id.rvAbout));
    }

    @Test
    public void closingAnAdOpensTheScreenOfTheTileThatShowedIt() throws Exception {
        DorleRix_MainActivity main = reachMain(AppHost.dataWith("check_ad_tiktok", "fb"));
        // The listener main set on the shared AdManager4 interstitial is read by reflection, so
        // the test can fire onAdClosed as if an ad had been shown.
        AdListener admob = (AdListener) AppHost.field(AdManager4.mInterstitialAd, "adListener");
        InterstitialAdListener fb = AppHost.fbListener(main, "interstitialAd");

        // The tap opens Instagram at once; closing the AdMob ad then opens the last tapped tile's
        // screen again.
        assertOpens(DorleRix_InstagramActivity.class, tap(main, R.id.rvInsta));
        admob.onAdClosed();
        assertOpens(DorleRix_InstagramActivity.class, host.awaitStarted(100));
        assertOpens(DorleRix_TikTokActivity.class, tap(main, R.id.rvTikTok));
        // After the TikTok tap, dismissing the Facebook ad must open TikTok, not Instagram, so the
        // remembered tile changes on every tap.
        fb.onInterstitialDismissed(null);
        assertOpens(DorleRix_TikTokActivity.class, host.awaitStarted(100));
        assertOpens(DorleRix_AboutUsActivity.class, tap(main, R.id.rvAbout));
        admob.onAdClosed();
        assertOpens(DorleRix_AboutUsActivity.class, host.awaitStarted(100));
    }

    private DorleRix_MainActivity share(String text) throws Exception {
        host.grantStorage();
        // An explicit text/plain send limited to the app's package, resolved below against the
        // package manager, so the activity that accepts shares is the one opened.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(AppHost.PACKAGE).putExtra(Intent.EXTRA_TEXT, text);
        send.setComponent(send.resolveActivity(host.app.getPackageManager()));
        return host.open(send);
    }

    @Test
    public void sharedTextWithAKnownHostOpensThatScreenWithTheText() throws Exception {
        String link = "https://www.tiktok.com/@someone/video/1";
        share(link);
        Intent started = host.awaitStarted(100);
        assertOpens(DorleRix_TikTokActivity.class, started);
        // A TikTok link is forwarded unchanged as CopyIntent; plain words match no supported host,
        // so nothing starts.
        assertEquals(link, started.getStringExtra("CopyIntent"));
        share("just some words");
        assertNull(host.awaitStarted(100));
    }

    @Test
    public void copyingASupportedLinkPostsANotificationThatReopensMain() throws Exception {
        DorleRix_MainActivity main = share("");
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Text with no supported link posts no notification.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "nothing to download"));
        assertEquals(0, shadowOf(notifications).size());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/p/abc/"));
        // The notification is posted under id 1; its full-screen intent reopens main, which
        // forwards the copied link just as a share would.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Copied text", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent reopen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(DorleRix_MainActivity.class.getName(), reopen.getComponent().getClassName());
        host.open(reopen);
        assertOpens(DorleRix_InstagramActivity.class, host.awaitStarted(100));
    }

    @Test
    public void closeBroadcastFinishesMain() throws Exception {
        DorleRix_MainActivity main = share("");
        host.app.sendBroadcast(new Intent(DorleRix_MainActivity.ACTION_CLOSE));
        // The broadcast is delivered on the main looper, so it must be idled before finishing can
        // be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstLaunchStoresTheFlagAndCreatesTheDownloadFolder() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AllVideoDownloader");
        // The folder must be absent first, or the directory check below could pass without main
        // creating it.
        assertFalse(folder.exists());
        share("");
        // The flag is read with false as its default, so true proves main wrote it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("install_pref_vd", false));
        assertTrue(folder.isDirectory());
    }

    @Test
    public void shareAndRateTilesOpenTheChooserAndTheStorePage() throws Exception {
        DorleRix_MainActivity main = share("");
        // Both tiles start something at once; the shared helper checks the chooser and the
        // store-page intent.
        AppHost.assertShareAndRate(tap(main, R.id.rvShareApp), tap(main, R.id.rvRateApp));
    }

    @Test
    public void fbBannerInflatesWhenItsAdLoads() throws Exception {
        DorleRix_MainActivity main = reachMain(AppHost.dataWith("check_ad_banner", "fb"));
        View adView = AppHost.fbBannerLoaded(main);
        // Firing the Facebook banner's loaded callback inflates the ad layout, whose ad-choices
        // container must then hold exactly one view.
        assertEquals(1, ((ViewGroup) adView.findViewById(R.id.ad_choices_container)).getChildCount());
    }
}
