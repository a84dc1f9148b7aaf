// Stand-in for the AdMob SDK's InterstitialAd: loads a placeholder for any unit id and shows it as a
// plain full-screen dialog, reporting shown, impression, paid event, click and dismissal.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.ads.PlaceholderFullScreenAd;

public abstract class InterstitialAd extends PlaceholderFullScreenAd {

    InterstitialAd(String adUnitId) {
        super(adUnitId, "interstitial");
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        load(context, adUnitId, "interstitial", loadCallback, () -> new InterstitialAd(adUnitId) { });
    }

    public void show(Activity activity) {
        showPlaceholder(activity, null);
    }
}
