// Stand-in for AdMob's AdListener (Google Mobile Ads SDK): the callbacks MyMainActivity overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
