package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ConsentSDK library, which Maven Central does not serve: it hands out a plain ad
 * request, with no consent form and no personalisation.
 */
public class ConsentSDK {
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }
}
