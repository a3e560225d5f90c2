// Stand-in for Audience Network's interstitial (Facebook Audience Network SDK): a plain ad that loads
// empty at once, and that, when shown, only logs it and reports itself displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        adListener.onAdLoaded(this);
    }

    public void show() {
        Log.d("InterstitialAd", "shown: " + placementId);
        adListener.onInterstitialDisplayed(this);
        adListener.onInterstitialDismissed(this);
    }

    public void destroy() {
        adListener = null;
    }
}
