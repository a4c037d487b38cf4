/*
 * Shows a full-screen splash, makes sure the storage permissions are granted above API 21, then
 * fetches ad settings for this package and starts a 7 second fallback timer at the same moment.
 * The response handler fills the shared DorleRix_MyApp.freewifi_data list, and entry 0's
 * check_ad_splash picks an AdMob or Facebook interstitial or a direct jump to
 * DorleRix_StartActivity. The timer task runs on its own thread, and the response handler runs on
 * the main thread. They coordinate through isTimerStarted and stopTimer, which locks on the task,
 * so that only one of them leaves the screen. Each ad listener then leaves the screen when the ad
 * closes or fails.
 */
package com.dorlerix.allvideodownloader.My_guide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dorlerix.allvideodownloader.Main_Manager.AdManager;
import com.dorlerix.allvideodownloader.Main_Manager.AdManager2;
import com.dorlerix.allvideodownloader.R;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DorleRix_Splash_Screen extends AppCompatActivity {

    /**
     * Passed by requestPermission and matched in onRequestPermissionsResult, so the permission
     * result can be told apart from other requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private Context mContext;
    /**
     * Set by starttimer. The response handler cancels and purges it before it loads an ad.
     */
    private Timer tm;
    /**
     * The scheduled fallback task, and also the lock that stopTimer shares with its run method. It
     * stays null until starttimer runs.
     */
    private TimerTask task;
    /**
     * Overlay made visible while a loaded interstitial waits to be shown. onBackPressed hides it
     * instead of leaving.
     */
    LinearLayout showingAd;
    /**
     * Built only after the settings load. Admob_callSplashAd reads am.mInterstitialAd, so it must
     * not run before that point.
     */
    private AdManager am;
    private AdManager2 am2;
    /**
     * Facebook interstitial created by FB_callsplash from entry 0's fb_inter1 id.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Holds the "success" value of the last response. Only 1 leads to parsing and navigation from
     * the handler.
     */
    int success = 0;
    /**
     * Set to true by the timer task on the timer thread and reset to false in onResume. The
     * response handler reads it to skip an ad once the timer has fired.
     */
    boolean isTimerStarted;
    /**
     * Overwritten for each parsed entry, so after the loop it holds the value from the last entry,
     * not from entry 0.
     */
    boolean check_localad;
    /**
     * A single async client per activity instance. Its callbacks are delivered back to the handler
     * defined in getdata_Snaptube.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dorlerix_splash_screen);

        // The layout must contain this id, or showingAd is null and the ad listeners and
        // onBackPressed fail.
        showingAd = findViewById(R.id.showingAd);
        // Kept for checkPermission, which needs a Context.
        mContext = this;
        isTimerStarted = false;

        try {
            // Above API 21 the fetch and the timer wait for the storage permissions. At or below
            // it they start at once, and any exception here is dropped.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // True only when both write and read storage are granted.
                if (checkPermission()) {
                    getdata_Snaptube();
                    starttimer();
                } else {
                    // The fetch and the timer are then started from onRequestPermissionsResult,
                    // and only if both permissions are accepted.
                    requestPermission();
                }
            } else {
                getdata_Snaptube();
                starttimer();
            }
        } catch (Exception e) {
        }

    }


    /**
     * Posts this app's package name and loads the ad settings. When success is 1, every entry of
     * "data" is appended to the shared DorleRix_MyApp.freewifi_data list, which is never cleared
     * here, so a second call adds duplicates. Only entry 0 decides the splash ad and the AdMob app
     * id.
     */
    private void getdata_Snaptube() {
        RequestParams params_snaptube = new RequestParams();
        // Sent as a form field, so the service can return the settings for this package name.
        params_snaptube.put("packagename", getApplicationContext().getPackageName());
        client_snaptube.post(Ziontech_Const.AD_SERVICE_URL + "get_indian_feature.php", params_snaptube, new JsonHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                // Logs the whole response body at error level on each successful call.
                Log.e("Response ", response.toString());
                try {
                    // Any missing key or wrong type throws JSONException, which is only printed,
                    // so no navigation happens here and the 7 second timer decides.
                    success = response.getInt("success");

                    // With any other value nothing happens here. For example, with success 0 and
                    // an empty list, the timer's else branch leaves for the start screen after 7
                    // seconds.
                    if (success == 1) {
                        JSONArray json_array = response.getJSONArray("data");

                        // check_localad is read with getBoolean and every other key with
                        // getString. If one entry fails, the entries before it stay in the shared
                        // list and the rest of the handler is skipped.
                        for (int i = 0; i < json_array.length(); i++) {
                            JSONObject jsonObj = json_array.getJSONObject(i);
                            Log.i("ARRAY : ", "" + jsonObj);

                            check_localad = jsonObj.getBoolean("check_localad");
                            String admob_interid = jsonObj.getString("admob_interid");
                            String admob_appid = jsonObj.getString("admob_appid");
                            String check_ad_banner = jsonObj.getString("check_ad_banner");
                            String check_ad_native = jsonObj.getString("check_ad_native");
                            String check_ad_splash = jsonObj.getString("check_ad_splash");
                            String check_ad_getstarted = jsonObj.getString("check_ad_getstarted");
                            String check_ad_tapto_start = jsonObj.getString("check_ad_tapto_start");

                            String check_ad_insta = jsonObj.getString("check_ad_insta");
                            String check_ad_whatsapp = jsonObj.getString("check_ad_whatsapp");
                            String check_ad_tiktok = jsonObj.getString("check_ad_tiktok");
                            String check_ad_fb = jsonObj.getString("check_ad_fb");

                            String check_ad_gallery = jsonObj.getString("check_ad_gallery");
                            String check_ad_twitter = jsonObj.getString("check_ad_twitter");
                            String check_ad_about = jsonObj.getString("check_ad_about");
                            String check_ad_adwv_ext = jsonObj.getString("check_ad_adwv_ext");


                            String fb_inter1 = jsonObj.getString("fb_inter1");
                            String fb_inter2 = jsonObj.getString("fb_inter2");
                            String fb_inter3 = jsonObj.getString("fb_inter3");
                            String fb_inter4 = jsonObj.getString("fb_inter4");
                            String fb_inter5 = jsonObj.getString("fb_inter5");

                            String native_banner1 = jsonObj.getString("native_banner1");
                            String native_banner2 = jsonObj.getString("native_banner2");
                            String native_banner3 = jsonObj.getString("native_banner3");
                            String fb_native1 = jsonObj.getString("fb_native1");
                            String fb_native2 = jsonObj.getString("fb_native2");

                            String fb_native3 = jsonObj.getString("fb_native3");
                            String fb_native4 = jsonObj.getString("fb_native4");
                            String fb_native5 = jsonObj.getString("fb_native5");
                            String fb_native6 = jsonObj.getString("fb_native6");

                            Snaptube_Model newData = new Snaptube_Model();
                            newData.setCheck_localad(check_localad);
                            newData.setAdmob_interid(admob_interid);
                            newData.setAdmob_appid(admob_appid);


                            newData.setCheck_ad_banner(check_ad_banner);
                            newData.setCheck_ad_native(check_ad_native);
                            newData.setCheck_ad_splash(check_ad_splash);
                            newData.setCheck_ad_getstarted(check_ad_getstarted);
                            newData.setCheck_ad_tapto_start(check_ad_tapto_start);

                            newData.setCheck_ad_insta(check_ad_insta);
                            newData.setCheck_ad_whatsapp(check_ad_whatsapp);
                            newData.setCheck_ad_tiktok(check_ad_tiktok);
                            newData.setCheck_ad_fb(check_ad_fb);


                            newData.setCheck_ad_gallery(check_ad_gallery);
                            newData.setCheck_ad_twitter(check_ad_twitter);
                            newData.setCheck_ad_about(check_ad_about);
                            newData.setCheck_ad_adwv_ext(check_ad_adwv_ext);



                            newData.setFb_inter1(fb_inter1);
                            newData.setFb_inter2(fb_inter2);
                            newData.setFb_inter3(fb_inter3);
                            newData.setFb_inter4(fb_inter4);
                            newData.setFb_inter5(fb_inter5);

                            newData.setNative_banner1(native_banner1);
                            newData.setNative_banner2(native_banner2);
                            newData.setNative_banner3(native_banner3);
                            newData.setFb_native1(fb_native1);
                            newData.setFb_native2(fb_native2);

                            newData.setFb_native3(fb_native3);
                            newData.setFb_native4(fb_native4);
                            newData.setFb_native5(fb_native5);
                            newData.setFb_native6(fb_native6);

                            // Appends to the static list. Other screens can read these settings
                            // after this activity finishes.
                            DorleRix_MyApp.freewifi_data.add(newData);
                        }

                        // The app id comes from entry 0 of the shared list. Because the list is
                        // never cleared, that is the first entry ever added in this process, not
                        // always one from this response.
                        MobileAds.initialize(DorleRix_Splash_Screen.this,DorleRix_MyApp.freewifi_data.get(0).admob_appid);
                        am=new AdManager(DorleRix_Splash_Screen.this);
                        am2=new AdManager2(DorleRix_Splash_Screen.this);

                        // A timer that left the screen is neither followed by an ad nor by
                        // leaving it again.
                        if (!stopTimer()) {
                            return;
                        }

                        // The match ignores case, so "AdMob" or "ADMOB" selects the AdMob branch.
                        if (DorleRix_MyApp.freewifi_data.get(0).check_ad_splash.equalsIgnoreCase("admob")) {
                            // stopTimer has already cancelled the task. Cancelling the Timer
                            // itself also ends its background thread while the ad loads, and purge
                            // drops the cancelled task from its queue.
                            if (tm != null) {
                                tm.cancel();
                                tm.purge();
                            }
                            // Skips the ad when the timer has already fired, as far as the timer
                            // thread's write to the flag is visible here.
                            if (!isTimerStarted) {
                                Admob_callSplashAd();
                            }


                        }else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_splash.equalsIgnoreCase("fb")) {
                            if (tm != null) {
                                tm.cancel();
                                tm.purge();
                            }

                            if (!isTimerStarted) {
                                FB_callsplash();
                            }

                        }else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_splash.equalsIgnoreCase("off")) {
                            // With "off", the app leaves without an ad. The timer task was
                            // cancelled by stopTimer, but tm is left running with nothing queued.
                            Intent intent = new Intent(DorleRix_Splash_Screen.this, DorleRix_StartActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }else {
                            // Any other value, including an empty string, behaves like "off".
                            Intent intent = new Intent(DorleRix_Splash_Screen.this, DorleRix_StartActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // Any network or HTTP failure leaves for the start screen at once and stops the
                // timer, unless the timer task has already left it.
                if (!stopTimer()) {
                    return;
                }
                Intent intent = new Intent(DorleRix_Splash_Screen.this, DorleRix_StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                // res is logged only after the navigation has been started.
                Log.e("Response : ", res);
            }

            // loopj reports a failure with no body (no connection) or a JSON body here.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
                // Turns a JSON error body into text, or "null" when there is no body, so both
                // failure kinds take the same path.
                onFailure(statusCode, headers, String.valueOf(res), t);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    private void FB_callsplash() {
        // Uses entry 0's fb_inter1 id, so the response handler must have filled the list before
        // this call.
        interstitialAd = new InterstitialAd(DorleRix_Splash_Screen.this,DorleRix_MyApp.freewifi_data.get(0).fb_inter1);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // After the ad is dismissed the app leaves for the start screen without an
                    // animation, whereas the AdMob path uses CLEAR_TOP instead.
                    Intent intent = new Intent(DorleRix_Splash_Screen.this, DorleRix_StartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A load or display error leaves at once, so the user is never stuck on the
                    // splash screen once the timer has been cancelled.
                    Intent intent = new Intent(DorleRix_Splash_Screen.this, DorleRix_StartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The overlay stays up for 2000 ms and is then hidden just before the
                    // interstitial shows.
                    showingAd.setVisibility(View.VISIBLE);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showingAd.setVisibility(View.GONE);
                            interstitialAd.show();
                        }
                    }, 2000);


                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Loaded once the listener is set, so a failure that is reported at once still
            // reaches it.
            interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    private void Admob_callSplashAd() {
        // Only attaches a listener, replacing any listener the AdManager had set. Navigation then
        // depends entirely on am.mInterstitialAd reporting a load, a close or a failure.
        am.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(DorleRix_Splash_Screen.this,
                        DorleRix_StartActivity.class);
                // CLEAR_TOP here, unlike the Facebook path and the timer path, which use
                // NO_ANIMATION.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }

            @Override
            public void onAdLoaded() {

                // The AdMob path waits 5000 ms before showing the ad, against 2000 ms for
                // Facebook.
                showingAd.setVisibility(View.VISIBLE);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showingAd.setVisibility(View.GONE);
                        am.mInterstitialAd.show();
                    }
                }, 5000);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure to load leaves at once, since the timer that could have left the
                // screen has already been cancelled.
                super.onAdFailedToLoad(errorCode);
                Intent intent = new Intent(DorleRix_Splash_Screen.this, DorleRix_StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();


            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen clears a flag that the timer set
        // earlier.
        isTimerStarted = false;
    }

    private boolean checkPermission() {

        int result_write = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // Both checks must pass. Granting only one of them still leads to the permission request.
        return result_write == PackageManager.PERMISSION_GRANTED && result == PackageManager.PERMISSION_GRANTED;

    }

    // Fallback: leave the splash screen after 7 seconds if no ad has taken over
    public void starttimer() {
        // Runs on the Timer's own thread, not the main thread, after 7000 ms, holding the task's
        // lock. It sets the flag first so a late fetch response skips the ad.
        task = new TimerTask() {
            @Override
            public synchronized void run() {
                isTimerStarted = true;
                // A null or empty list means no settings arrived, so the app leaves. If the list
                // has entries whose value is neither "admob" nor "fb", such as "off", the task
                // does nothing, because the response handler has already navigated.
                if (DorleRix_MyApp.freewifi_data != null && DorleRix_MyApp.freewifi_data.size() > 0) {
                    if (DorleRix_MyApp.freewifi_data.get(0).check_ad_splash.equalsIgnoreCase("admob")){
                        Intent intent1 = new Intent(DorleRix_Splash_Screen.this, DorleRix_StartActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent1);
                        finish();
                    }else if (DorleRix_MyApp.freewifi_data.get(0).check_ad_splash.equalsIgnoreCase("fb")){
                        Intent intent1 = new Intent(DorleRix_Splash_Screen.this, DorleRix_StartActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent1);
                        finish();

                    }
                } else {
                    Intent intent1 = new Intent(DorleRix_Splash_Screen.this, DorleRix_StartActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent1);
                    finish();
                }
            }
        };
        // Creates a fresh Timer on each call, and the previous tm and task references are
        // overwritten.
        tm = new Timer();
        // The 7000 ms delay is measured from the call, which comes just after the fetch is posted.
        tm.schedule(task, 7000);
    }


    /**
     * Cancels the timer task if it has not started, and returns false only when it has run and
     * left the screen. cancel() fails once the task has started; its lock is held while it runs,
     * so this waits for it to finish.
     */
    private boolean stopTimer() {
        // Returns true when no timer was ever scheduled, so the caller goes ahead.
        if (task == null) {
            return true;
        }
        synchronized (task) {
            // Example: if the task ran while the list held only an "off" entry, cancel() returns
            // false but the activity is not finishing, so this returns true and the handler
            // continues.
            return task.cancel() || !isFinishing();
        }
    }

    private void requestPermission() {
        // Both permissions are requested in one dialog. Their order, write then read, matches
        // indices 0 and 1 of grantResults.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted, and this is treated as
                // a denial.
                if (grantResults.length > 0) {

                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted && readAccepted) {
                        getdata_Snaptube();
                        starttimer();
                    } else {
                        // A denial closes the splash screen without opening the start screen.
                        finish();
                    }
                } else {
                    finish();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the Back button cannot close the splash screen.
        // It only hides the overlay while an ad is pending.
        if (showingAd.getVisibility() == View.VISIBLE) {
            showingAd.setVisibility(View.GONE);
        }
    }



}
