// Stand-in for AppLovin MAX's MaxInterstitialAd: loads a placeholder for any unit id and shows it as a
// plain full-screen dialog, reporting loaded, displayed, revenue, click and hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import standin.ads.PlaceholderAds;

public class MaxInterstitialAd {

    private final Activity activity;
    private final MaxPlaceholder.FullScreen ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.activity = activity;
        this.ad = new MaxPlaceholder.FullScreen(adUnitId, "interstitial") { };
        PlaceholderAds.watch(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setListener(MaxAdListener listener) {
        ad.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.setRevenue(listener);
    }

    public void loadAd() {
        ad.load();
    }

    public boolean isReady() {
        return ad.ready();
    }

    public void showAd() {
        ad.show(activity);
    }
}
