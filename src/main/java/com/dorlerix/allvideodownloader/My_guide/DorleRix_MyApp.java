package com.dorlerix.allvideodownloader.My_guide;

import android.app.Application;

import java.util.ArrayList;

/**
 * The application. Holds the remote settings for every screen: the ad settings the splash loads
 * and the app data (links) the start screen loads.
 */
public class DorleRix_MyApp extends Application {

    /**
     * Static, so every screen shares these lists for the life of the process; screens read entry
     * 0.
     */
    public static ArrayList<Snaptube_Model> freewifi_data = new ArrayList<>();
    public static ArrayList<DorleRix_StartActivity.AdDataMain> arrAdDataStart = new ArrayList<>();
}
