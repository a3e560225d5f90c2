package com.calbedor.jarasportsnews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import tcking.github.com.giraffeplayer.GiraffePlayerActivity;

public class MyMainActivity extends AppCompatActivity implements InterstitialAdListener {

    private ListView listView;
    private MyAdapterChanged myAdapterChanged;
    private ProgressDialog dialog;
    private String finalPath = "";
    private ArrayList<DataObj> dataObjs = new ArrayList<>();
    private static String HIGHREVAD = "";
    private static String LOWREVADD = "";
    private int tries = 1;
    private int fetchRetries = 3;
    private RequestQueue mainQueue;
    private final Handler retryHandler = new Handler();
    private boolean isHtmlChannel;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private InterstitialAd fbAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlist);

        try {
            String workingDater = "30-08-2017 03:16:58";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Date incomeDate = simpleDateFormat.parse(workingDater);
            if (new Date().compareTo(incomeDate) < 0) {
                showSchedules();
            } else {
                fetchChannels();
            }

        } catch (Exception e) {

        }

    }

    public void showSchedules() {
        dataObjs = new ArrayList<>();
        for (int i = 0; i < Schedules.names.length; i++) {
            DataObj obj = new DataObj();
            obj.setName(Schedules.names[i]);
            obj.setPathh("US_CHAPSWBVIEW" + "https://liveapp.example/liveschedule/schd" + i + ".html");
            dataObjs.add(obj);
        }

        Resources resources = getResources();
        listView = findViewById(R.id.list);
        myAdapterChanged = new MyAdapterChanged(this, dataObjs, resources);
        listView.setAdapter(myAdapterChanged);
    }

    @Override
    protected void onResume() {
        if (tries == 0 && LOWREVADD.trim().length() > 2) {
            lowRevAdInit(this);
            tries = 2;
        }
        super.onResume();
    }

    public void onItemClick(int pos) {
        DataObj channel = dataObjs.get(pos);
        tries--;
        isHtmlChannel = false;

        try {
            finalPath = channel.getPathh();
            if (pos == 0) {
                finalPath = "US_NATIVE_APP" + "market://details?id=" + getPackageName();
            }
            //Direct Redirect to another app
            if (finalPath.contains("US_NATIVE_APP")) {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalPath.replace("US_NATIVE_APP", "")));
                startActivity(storeIntent);
            }
            //HTML Plr
            else if (finalPath.contains("US_CHAPSWBVIEW")) {
                isHtmlChannel = true;
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                    getHighRevAd();
                } else {
                    getHighRevAd();
                    Intent webIntent = new Intent(this, WebViewer.class);
                    webIntent.putExtra("champions_web", finalPath.replace("US_CHAPSWBVIEW", ""));
                    startActivity(webIntent);
                }
            } else {
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                    getHighRevAd();
                } else {
                    getHighRevAd();
                    GiraffePlayerActivity.configPlayer(this).play(finalPath);
                }
            }
        } catch (Exception exce) {
            Toast.makeText(this, "Unable to open this channel", Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchChannels() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Getting Data....");
        dialog.setCancelable(false);
        dialog.show();

        if (mainQueue == null) {
            mainQueue = Volley.newRequestQueue(this);
        }
        final JsonObjectRequest mainReqst = new JsonObjectRequest(JsonObjectRequest.Method.GET,
                System.getProperty("backendless.url", "https://api.backendless.com/") + "YOUR_BACKENDLESS_APP_ID" +
                        "/v1/files/schedule.html", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    try {
                        int index = 0;
                        while (index < jsonObject.getJSONArray("streamlive").length()) {
                            JSONObject channelJson = (JSONObject) jsonObject.getJSONArray("streamlive").get(index);
                            DataObj obj = new DataObj();
                            obj.setName(channelJson.getString("name"));
                            obj.setPathh(channelJson.getString("pathh"));
                            dataObjs.add(obj);
                            index++;
                        }

                        HIGHREVAD = jsonObject.optString("high_rev_ad");
                        LOWREVADD = jsonObject.optString("low_rev_add");

                        if (HIGHREVAD != null && HIGHREVAD.trim().equalsIgnoreCase("scheduleshow")) {
                            showSchedules();
                        } else {
                            getHighRevAd();
                            Resources resources = getResources();
                            listView = findViewById(R.id.list);
                            myAdapterChanged = new MyAdapterChanged(MyMainActivity.this, dataObjs, resources);
                            listView.setAdapter(myAdapterChanged);
                        }
                    } catch (Exception exce) {
                        exce.printStackTrace();
                    }
                } finally {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                if (fetchRetries-- > 0) {
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchChannels();
                        }
                    }, 5 * 1000);
                }

            }
        });


        mainReqst.setRetryPolicy(new DefaultRetryPolicy(64 *
                1000, 4, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mainReqst.setShouldCache(false);
        mainReqst.setTag(this);
        mainQueue.add(mainReqst);


    }

    private void getHighRevAd() {
        if (HIGHREVAD != null && HIGHREVAD.trim().length() > 1) {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            admobInterstitial.setAdUnitId(HIGHREVAD);
            admobInterstitial.loadAd(new AdRequest.Builder().build());
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (isHtmlChannel) {
                        Intent webIntent = new Intent(MyMainActivity.this, WebViewer.class);
                        webIntent.putExtra("champions_web", finalPath.replace("US_CHAPSWBVIEW", ""));
                        startActivity(webIntent);
                    } else {
                        GiraffePlayerActivity.configPlayer(MyMainActivity.this).play(finalPath);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.d("Test", "Test" + i);
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }
    }

    //Fan Redirect
    private void lowRevAdInit(Activity act) {
        if (LOWREVADD.trim().length() > 3) {
            if (fbAd != null) {
                fbAd.destroy();
                fbAd = null;
            }
            fbAd = new InterstitialAd(act, LOWREVADD);
            fbAd.setAdListener(this);
            fbAd.loadAd();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("MyMainActivity", adError.getErrorCode() + "::" + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        fbAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    protected void onDestroy() {
        if (fbAd != null) {
            fbAd.destroy();
            fbAd = null;
        }
        retryHandler.removeCallbacksAndMessages(null);
        if (mainQueue != null) {
            mainQueue.cancelAll(this);
            mainQueue.stop();
        }
        super.onDestroy();
    }


}
