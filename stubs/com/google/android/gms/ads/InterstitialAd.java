package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. There is no ad network here, so an ad never
 * loads: loadAd reports onAdFailedToLoad later on the main thread, to the listener set by then,
 * as the real SDK reports after the caller has set its listener; isLoaded stays false.
 */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    // 3 is the SDK's code for a request that no ad fills.
                    adListener.onAdFailedToLoad(3);
                }
            }
        });
    }

    public boolean isLoaded() {
        // Always false here, unlike the SDK, where it turns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
