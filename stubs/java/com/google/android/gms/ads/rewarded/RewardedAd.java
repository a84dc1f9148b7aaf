// Stand-in for the AdMob SDK's RewardedAd: loads a placeholder for any unit id, shows it full screen
// and grants the reward when the user closes it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.ads.PlaceholderFullScreenAd;

public abstract class RewardedAd extends PlaceholderFullScreenAd {

    RewardedAd(String adUnitId) {
        super(adUnitId, "rewarded");
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        load(context, adUnitId, "rewarded", loadCallback, () -> new RewardedAd(adUnitId) { });
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        showPlaceholder(activity, onUserEarnedRewardListener);
    }
}
