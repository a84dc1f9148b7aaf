// Stand-in for AppLovin MAX's MaxRewardedAd: one instance per unit id; loads a placeholder, shows it
// full screen and rewards the user when they close it.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlaceholderAds;

public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private Activity activity;
    private MaxRewardedAdListener rewardedListener;
    private final MaxPlaceholder.FullScreen ad;

    private MaxRewardedAd(String adUnitId) {
        this.ad = new MaxPlaceholder.FullScreen(adUnitId, "rewarded") {
            @Override
            void onDisplayed(MaxAd shown) {
                MaxRewardedAdListener current = rewardedListener;
                if (current != null) current.onRewardedVideoStarted(shown);
            }

            @Override
            void onClosing(MaxAd shown) {
                MaxRewardedAdListener current = rewardedListener;
                if (current == null) return;
                current.onRewardedVideoCompleted(shown);
                current.onUserRewarded(shown, MaxPlaceholder.REWARD);
            }
        };
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        synchronized (INSTANCES) {
            MaxRewardedAd instance = INSTANCES.get(adUnitId);
            if (instance == null) {
                instance = new MaxRewardedAd(adUnitId);
                INSTANCES.put(adUnitId, instance);
            }
            instance.activity = activity;
            PlaceholderAds.watch(activity);
            return instance;
        }
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.rewardedListener = listener;
        ad.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.setRevenue(listener);
    }

    public void loadAd() {
        ad.load();
    }

    public void showAd() {
        ad.show(activity);
    }
}
