// Stand-in for the Adjust SDK's Adjust: started with onCreate, it checks what it is given and logs the
// events, subscriptions and ad revenue it would send (android.util.Log, tag "Adjust") instead of
// sending them; before a valid onCreate every call is dropped with an error log, as in the SDK.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {

    private static final String TAG = "Adjust";

    private static AdjustConfig config;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (config != null) {
            log(Log.ERROR, "Adjust already initialized");
            return;
        }
        if (adjustConfig == null || !adjustConfig.isValid()) {
            Log.e(TAG, "AdjustConfig not initialized correctly");
            return;
        }
        config = adjustConfig;
        log(Log.INFO, "Adjust started in " + adjustConfig.environment + " environment"
                + (adjustConfig.appSecret != null ? " with app secret" : ""));
    }

    /**
     * This stub only logs; in the real SDK onResume and onPause start and end session tracking,
     * which the stub does not do.
     */
    public static synchronized void onResume() {
        log(Log.VERBOSE, "Session resumed");
    }

    public static synchronized void onPause() {
        log(Log.VERBOSE, "Session paused");
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (!started("trackEvent")) return;
        if (event == null || !event.isValid()) {
            log(Log.ERROR, "Event not initialized correctly: " + event);
            return;
        }
        log(Log.INFO, "Tracking event " + event);
    }

    public static synchronized void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
        if (!started("trackPlayStoreSubscription")) return;
        if (subscription == null || !subscription.isValid()) {
            log(Log.ERROR, "Subscription not initialized correctly: " + subscription);
            return;
        }
        log(Log.INFO, "Tracking " + subscription);
    }

    public static synchronized void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (!started("trackAdRevenue")) return;
        if (adRevenue == null || !adRevenue.isValid()) {
            log(Log.ERROR, "Ad revenue not initialized correctly: " + adRevenue);
            return;
        }
        log(Log.INFO, "Tracking " + adRevenue);
    }

    private static boolean started(String call) {
        if (config == null) {
            Log.e(TAG, "Adjust not initialized, " + call + " dropped");
            return false;
        }
        return true;
    }

    private static void log(int priority, String message) {
        LogLevel level = config == null ? LogLevel.INFO : config.logLevel;
        if (priority >= level.androidLogLevel) Log.println(priority, TAG, message);
    }
}
