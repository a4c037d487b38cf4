package com.dorlerix.allvideodownloader.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/** Share and rate actions of the main screen, and the download folder. */
public class Utils {

    /** Folder, under external storage's Download folder, that downloads are saved to. */
    private static final String DOWNLOAD_FOLDER = "AllVideoDownloader";

    public static void createFileFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DOWNLOAD_FOLDER);
        // The exists check makes repeat calls do nothing; mkdirs also creates any missing parent.
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /** Opens a chooser to share the app's store link. */
    public static void ShareApp(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n"
                + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n");
        // The chooser asks every time, even when a default app is set for text/plain.
        context.startActivity(Intent.createChooser(sendIntent, "choose one"));
    }

    /** Opens the app's store page, on the web when no store app is there. */
    public static void RateApp(Context context) {
        try {
            // The market scheme needs a store app; without one, startActivity throws
            // ActivityNotFoundException and the web page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
