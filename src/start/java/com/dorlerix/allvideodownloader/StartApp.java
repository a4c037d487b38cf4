package com.dorlerix.allvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorlerix.allvideodownloader.My_guide.DorleRix_MyApp;
import com.dorlerix.allvideodownloader.My_guide.Ziontech_Const;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adservice.AdServiceStub;

/**
 * The start (README: mvn -Pstart test), not a test: Robolectric hosts the app as a device would.
 * Serves the shipped ad settings from the stand-in on 127.0.0.1, grants storage as the user's
 * Allow would, launches the manifest's launcher and opens each screen the app starts, printing
 * it, until no screen has opened for 10 s.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        HttpServer adService = AdServiceStub.start(0, new File("stubs/adservice-data"));
        // Set before any screen launches, because the app builds its request URLs from it.
        Ziontech_Const.AD_SERVICE_URL = "http://127.0.0.1:" + adService.getAddress().getPort() + "/adservice/";
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the launch does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The 10 s window restarts whenever a screen opens, so the run ends only after the app has
        // gone quiet.
        for (long lastOpened = System.currentTimeMillis(); System.currentTimeMillis() - lastOpened < 10000; ) {
            // Only this app's screens are opened; choosers, store links and other intents are
            // taken from the queue and skipped.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Robolectric.buildActivity(screen, next).setup();
                System.out.println("screen opened: " + screen.getSimpleName()
                        + " (ad-settings entries loaded: " + DorleRix_MyApp.freewifi_data.size() + ")");
                lastOpened = System.currentTimeMillis();
            }
            // Idling Robolectric's clock runs posted callbacks and timers; the real sleep gives
            // the HTTP thread time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // Each started intent is returned once; null when none is pending.
            next = shadowOf(app).getNextStartedActivity();
        }
        adService.stop(0);
    }
}
