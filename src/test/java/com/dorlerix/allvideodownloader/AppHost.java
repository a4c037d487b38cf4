package com.dorlerix.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorlerix.allvideodownloader.My_guide.DorleRix_MyApp;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_Splash_Screen;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_StartActivity;
import com.dorlerix.allvideodownloader.My_guide.DorleRix_TapToStartActivity;
import com.dorlerix.allvideodownloader.My_guide.Ziontech_Const;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdListener;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adservice.AdServiceStub;

/** Runs the app under Robolectric as its launcher starts it, against the ad-service stand-in. */
public class AppHost {
    static final String PACKAGE = "com.dorlerix.allvideodownloader";
    /**
     * Tests only read this folder; changed settings are written to copies made by data.
     */
    static final File SHIPPED = new File("stubs/adservice-data");

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity opened, so close can cancel the splash timers.
     */
    private final List<Activity> opened = new ArrayList<>();
    private HttpServer server;

    public interface Edit {
        void apply(JSONObject settings) throws Exception;
    }

    /** The shipped data in a temp folder, its ad settings changed by edit; a null edit drops them. */
    static File data(Edit edit) throws Exception {
        // A fresh temp folder on each call, so edits never touch the shipped data.
        File dir = Files.createTempDirectory("adservice").toFile();
        File pkg = new File(dir, PACKAGE);
        pkg.mkdir();
        // App data is always copied unchanged; only the ad settings can be edited.
        Files.copy(new File(SHIPPED, PACKAGE + "/get_app_data.json").toPath(), new File(pkg, "get_app_data.json").toPath());
        if (edit != null) {
            JSONObject settings = new JSONObject(Files.readString(new File(SHIPPED, PACKAGE + "/get_indian_feature.json").toPath()));
            edit.apply(settings);
            Files.writeString(new File(pkg, "get_indian_feature.json").toPath(), settings.toString());
        }
        return dir;
    }

    /** Sets key to value in every ad-settings entry. */
    static File dataWith(String key, String value) throws Exception {
        return data(settings -> {
            // Every entry is changed, not just index 0, so the result does not depend on which
            // entry the app reads.
            JSONArray entries = settings.getJSONArray("data");
            for (int i = 0; i < entries.length(); i++) {
                entries.getJSONObject(i).put(key, value);
            }
        });
    }

    /** Empties the app's lists, serves dataDir on 127.0.0.1 and points the app at it. */
    AppHost serve(File dataDir) throws Exception {
        // These static lists would otherwise still hold entries from an earlier test.
        DorleRix_MyApp.freewifi_data.clear();
        DorleRix_MyApp.arrAdDataStart.clear();
        DorleRix_StartActivity.arrAdDataMain.clear();
        DorleRix_StartActivity.arrTrendingApps.clear();
        server = AdServiceStub.start(0, dataDir);
        // Set before launch, because the app builds request URLs from it.
        Ziontech_Const.AD_SERVICE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/adservice/";
        return this;
    }

    void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts the manifest's launcher activity. */
    <T extends Activity> T launch() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(PACKAGE));
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component, so an intent without one throws
        // NullPointerException here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, taking the screen to where a device
        // would show it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(activity);
        return activity;
    }

    /** Runs the main looper, in real time and on Robolectric's clock, until condition holds. */
    boolean await(BooleanSupplier condition, long millis) throws Exception {
        // The condition is checked before each step, so one that already holds returns at once
        // without idling.
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // idleFor runs the app's delayed posts and timers; the sleep lets the HTTP answer
            // arrive on its own thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return true;
    }

    /** The next screen the app starts within millis (permission dialogs aside), or null. */
    Intent awaitStarted(long millis) throws Exception {
        Intent[] started = new Intent[1];
        // Permission requests are taken from the queue and passed over; any other started intent
        // ends the wait.
        return await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction()), millis) ? started[0] : null;
    }

    /** Awaits the next started screen, checks its class and opens it. */
    <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent started = awaitStarted(3000);
        // On a timeout the expected class is compared with null, so the failure names the class
        // that was awaited.
        assertEquals(expected.getName(), started == null ? null : started.getComponent().getClassName());
        return open(started);
    }

    /** Launch with storage granted, then the start screen (app data loaded) and the landing. */
    DorleRix_TapToStartActivity reachLanding() throws Exception {
        grantStorage();
        launch();
        Activity start = follow(DorleRix_StartActivity.class);
        // Trending is parsed last, so a non-empty list means the whole answer was read; a timeout
        // is not checked, and the click still follows.
        await(() -> !DorleRix_StartActivity.arrTrendingApps.isEmpty(), 3000);
        start.findViewById(R.id.get_started).performClick();
        return follow(DorleRix_TapToStartActivity.class);
    }

    /** Stops the stand-in and the splash timers, so none reaches a later test. */
    void close() throws Exception {
        for (Activity activity : opened) {
            // A splash that never set tm is skipped.
            if (activity instanceof DorleRix_Splash_Screen && field(activity, "tm") != null) {
                ((Timer) field(activity, "tm")).cancel();
            }
        }
        if (server != null) {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Reports the activity's Facebook native banner loaded; returns what it inflated. */
    static View fbBannerLoaded(Activity activity) throws Exception {
        // Calls the listener the activity registered, so the activity's own inflate code runs.
        AppHost.<NativeAdListener>fbListener(activity, "nativeBannerAd").onAdLoaded((Ad) field(activity, "nativeBannerAd"));
        // The inflated banner is the container's first child.
        return ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildAt(0);
    }

    /** A share chooser carrying the store link, and a rate intent opening the store page. */
    static void assertShareAndRate(Intent chooser, Intent rate) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + PACKAGE));
        // Only the market form is checked, since RateApp tries it first.
        assertEquals("market://details?id=" + PACKAGE, rate.getDataString());
    }

    static Object field(Object owner, String name) throws Exception {
        // Walks up the superclasses, so fields of a base activity are found too; the first match
        // by name wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field.get(owner);
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The listener an activity set on its Facebook ad (the SDK's fallback keeps it by the ad's api). */
    @SuppressWarnings("unchecked")
    static <T> T fbListener(Object activity, String adField) throws Exception {
        Object ad = field(activity, adField);
        // Reads a private static map inside the Facebook SDK; if those internals are renamed, this
        // throws.
        Field map = Class.forName("com.facebook.ads.internal.dynamicloading.DynamicLoaderFallback")
                .getDeclaredField("sApiProxyToAdListenersMap");
        map.setAccessible(true);
        Map<Object, Object> listeners = (Map<Object, Object>) map.get(null);
        // The map is keyed by one of the ad's internal objects, so each field of the ad and its
        // superclasses is compared by identity with every key.
        for (Class<?> type = ad.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field api : type.getDeclaredFields()) {
                api.setAccessible(true);
                for (Map.Entry<Object, Object> entry : listeners.entrySet()) {
                    if (entry.getKey() == api.get(ad)) {
                        return (T) entry.getValue();
                    }
                }
            }
        }
        // Null when no key matches, for instance when no listener was ever set on the ad.
        return null;
    }
}
