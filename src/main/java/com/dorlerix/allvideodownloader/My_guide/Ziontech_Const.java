package com.dorlerix.allvideodownloader.My_guide;

/**
 * Global ad settings, held in mutable statics.
 */
public class Ziontech_Const {

    /** Base address of the ad service; the splash and the start screen post to its pages. */
    public static String AD_SERVICE_URL = "http://adservice.example/adservice/";
    public static String PRIVACY_POLICY = "http://policy-host.example/2018/11/09/6b0490704089e8cc805b0d1387e98e89.htm";
    public static boolean isActive_adMob = true;
    public static boolean ADMOB_FETCH_IDS = false;
    /**
     * Empty by default, so the AdMob calls that use these fields receive empty IDs until they are
     * set.
     */
    public static String ADMOB_APP_ID = "";
    public static String ADMOB_BANNER_AD = "";
    public static String ADMOB_NATIVE_AD = "";
    public static String ADMOB_INTER_AD = "";
}
