// Stand-in for the AdMob SDK's RewardedInterstitialAd: loads a placeholder for any unit id, shows it
// full screen and grants the reward when the user closes it.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.ads.PlaceholderFullScreenAd;

public abstract class RewardedInterstitialAd extends PlaceholderFullScreenAd {

    RewardedInterstitialAd(String adUnitId) {
        super(adUnitId, "rewarded interstitial");
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedInterstitialAdLoadCallback loadCallback) {
        load(context, adUnitId, "rewarded interstitial", loadCallback, () -> new RewardedInterstitialAd(adUnitId) { });
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        showPlaceholder(activity, onUserEarnedRewardListener);
    }
}
