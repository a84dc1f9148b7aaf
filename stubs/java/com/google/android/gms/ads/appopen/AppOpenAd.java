// Stand-in for the AdMob SDK's AppOpenAd: loads a placeholder for any unit id and shows it as a plain
// full-screen dialog, reporting shown, impression, paid event, click and dismissal.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

import standin.ads.PlaceholderFullScreenAd;

public abstract class AppOpenAd extends PlaceholderFullScreenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    AppOpenAd(String adUnitId) {
        super(adUnitId, "app open");
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        load(context, adUnitId, "app open", loadCallback, () -> new AppOpenAd(adUnitId) { });
    }

    public void show(Activity activity) {
        showPlaceholder(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
