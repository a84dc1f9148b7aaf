// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: keeps the user id and writes each recorded
// non-fatal exception with it to android.util.Log instead of reporting it.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId = "";

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        Log.e(TAG, "Non-fatal recorded for user \"" + userId + "\"", throwable);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }
}
