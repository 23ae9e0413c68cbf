package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest, which Maven Central does not serve: an empty request
 * that InterstitialAd.loadAd takes.
 */
public class AdRequest {
}
