// Stand-in for the AdMob SDK's MobileAds: initialisation and the request configuration, plus the
// one switch (failLoads) a test sets to make every ad stand-in (AdMob and AppLovin MAX) fail loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import standin.ads.PlaceholderAds;

public class MobileAds {

    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    /** Test switch: while true, every ad load fails with a no-fill error (LoadAdError / MaxError). */
    public static volatile boolean failLoads = false;

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        PlaceholderAds.watch(context);
        Log.i(PlaceholderAds.TAG, "MobileAds initialized");
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
        Log.i(PlaceholderAds.TAG, "Test device ids: " + configuration.getTestDeviceIds());
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
