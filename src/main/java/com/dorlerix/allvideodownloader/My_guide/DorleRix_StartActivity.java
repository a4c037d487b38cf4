package com.dorlerix.allvideodownloader.My_guide;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlerix.allvideodownloader.Main_Manager.AdManager2;
import com.dorlerix.allvideodownloader.Main_Manager.AdManager3;
import com.dorlerix.allvideodownloader.R;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start screen, opened by the splash. Loads the app data (more-apps and privacy links, trending
 * apps) for the landing, and opens the landing from Get started, gated by check_ad_getstarted.
 */
public class DorleRix_StartActivity extends AppCompatActivity {

    /**
     * Only appended to here, never cleared.
     */
    public static ArrayList<AdDataMain> arrAdDataMain = new ArrayList<>();
    public static ArrayList<AdDataTrending> arrTrendingApps = new ArrayList<>();

    /**
     * Null until loadfbinter runs, which happens only when ad settings are loaded; Get started
     * checks for that.
     */
    private InterstitialAd interstitialAd;
    AsyncHttpClient client_appdata = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dorlerix_start);

        // The request is asynchronous, so Get started can open the landing before these lists are
        // filled.
        getdata_AppData();

        // The ad managers read entry 0, so they are set up only when the splash loaded settings.
        // AdManager3 preloads the landing's interstitial. AdManager2 is built by the splash, but
        // not when an incomplete entry stopped its parse.
        if (DorleRix_MyApp.freewifi_data != null && DorleRix_MyApp.freewifi_data.size() > 0) {
            new AdManager3(DorleRix_StartActivity.this);
            loadfbinter();
            if (AdManager2.mInterstitialAd != null) {
                AdManager2.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        openTapToStart();
                    }
                });
            }
        }

        findViewById(R.id.get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty when no settings are loaded, so neither ad branch matches and the landing
                // opens directly.
                String check_ad_getstarted = "";
                if (DorleRix_MyApp.freewifi_data != null && DorleRix_MyApp.freewifi_data.size() > 0) {
                    check_ad_getstarted = DorleRix_MyApp.freewifi_data.get(0).check_ad_getstarted;
                }
                // When an ad is shown, its close or dismiss callback opens the landing instead.
                if (check_ad_getstarted.equals("admob") && AdManager2.mInterstitialAd != null && AdManager2.mInterstitialAd.isLoaded()) {
                    AdManager2.mInterstitialAd.show();
                } else if (check_ad_getstarted.equals("fb") && interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    openTapToStart();
                }
            }
        });
    }

    private void openTapToStart() {
        Intent intent = new Intent(DorleRix_StartActivity.this, DorleRix_TapToStartActivity.class);
        // If the landing is already in the back stack, the activities above it are finished
        // instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Posts this app's package name and appends the answer's data entries to arrAdDataMain and
     * DorleRix_MyApp.arrAdDataStart, and its trending apps to arrTrendingApps. A failure leaves
     * the lists as they are.
     */
    private void getdata_AppData() {
        RequestParams params_appdata = new RequestParams();
        // The package name is the only parameter sent.
        params_appdata.put("packagename", getApplicationContext().getPackageName());
        client_appdata.post(Ziontech_Const.AD_SERVICE_URL + "get_app_data.php", params_appdata, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response ", response.toString());
                try {
                    // Any other success value leaves the lists unchanged.
                    if (response.getInt("success") == 1) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObj = data.getJSONObject(i);
                            AdDataMain adData = new AdDataMain();
                            // getString throws JSONException on a missing key, which ends the
                            // parse; entries added before that stay in the lists.
                            adData.more_app = jsonObj.getString("more_app");
                            adData.privacy_policy = jsonObj.getString("privacy_policy");
                            arrAdDataMain.add(adData);
                            DorleRix_MyApp.arrAdDataStart.add(adData);
                        }
                        // Parsed after data, so a bad data entry also skips every trending app.
                        JSONArray trending = response.getJSONArray("trending");
                        for (int i = 0; i < trending.length(); i++) {
                            JSONObject jsonObj = trending.getJSONObject(i);
                            AdDataTrending app = new AdDataTrending();
                            app.app_name = jsonObj.getString("app_name");
                            app.package_name = jsonObj.getString("package_name");
                            app.app_icon = jsonObj.getString("app_icon");
                            arrTrendingApps.add(app);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Facebook interstitial for placement fb_inter2; its dismissal opens the landing. */
    private void loadfbinter() {
        // Entry 0 exists here, because onCreate checks the list size before calling this.
        interstitialAd = new InterstitialAd(this, DorleRix_MyApp.freewifi_data.get(0).fb_inter2);
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                openTapToStart();
            }
        });
        interstitialAd.loadAd();
    }

    /** The more-apps and privacy links of the app data. */
    public static class AdDataMain {
        public String more_app, privacy_policy;

        /**
         * Only more_app has a getter; privacy_policy is read as a field.
         */
        public String getMore_app() {
            return more_app;
        }
    }

    /** One promoted app of the landing's trending row. */
    public static class AdDataTrending {
        public String app_name, package_name, app_icon;

        public String getApp_name() {
            return app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }
    }
}
