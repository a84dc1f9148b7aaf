// Stand-in for AppLovin MAX's MaxAppOpenAd: loads a placeholder for any unit id and shows it full
// screen over the resumed activity, reporting loaded, displayed, revenue, click and hidden.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import standin.ads.PlaceholderAds;

public class MaxAppOpenAd {

    private final MaxPlaceholder.FullScreen ad;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.ad = new MaxPlaceholder.FullScreen(adUnitId, "app open") { };
        PlaceholderAds.watch(context);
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

    public void showAd() {
        ad.show(PlaceholderAds.currentActivity());
    }
}
