// Stand-in for AdMob's interstitial (Google Mobile Ads SDK): a plain ad that loads empty at once,
// and that, when shown, only logs it and reports itself closed to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.d("InterstitialAd", "shown: " + adUnitId);
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
