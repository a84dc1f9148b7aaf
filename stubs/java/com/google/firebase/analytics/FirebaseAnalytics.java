// Stand-in for Firebase Analytics' FirebaseAnalytics: validates events and user properties as the SDK
// does and logs them locally (android.util.Log, tag "FA") instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";

    private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");

    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    private static final WeakHashMap<Context, FirebaseAnalytics> INSTANCES = new WeakHashMap<>();

    private final Map<String, String> userProperties = new TreeMap<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INSTANCES) {
            FirebaseAnalytics analytics = INSTANCES.get(app);
            if (analytics == null) {
                analytics = new FirebaseAnalytics();
                INSTANCES.put(app, analytics);
            }
            return analytics;
        }
    }

    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        if (!isValidName(name, 40)) {
            Log.e(TAG, "Invalid event name, event not logged: " + name);
            return;
        }
        StringBuilder text = new StringBuilder("Logging event: origin=app,name=").append(name).append(",params=Bundle[{");
        if (params != null) {
            String separator = "";
            for (String key : new TreeSet<>(params.keySet())) {
                if (!isValidName(key, 40)) {
                    Log.w(TAG, "Invalid event parameter name, parameter dropped: " + key);
                    continue;
                }
                // Parameters are neither counted nor shortened; the SDK caps an event at 25
                // parameters.
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, text.append("}]").toString());
    }

    public void setUserProperty(String name, String value) {
        if (!isValidName(name, 24)) {
            Log.e(TAG, "Invalid user property name, property not set: " + name);
            return;
        }
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value.length() > 36 ? value.substring(0, 36) : value);
        }
        Log.i(TAG, "Setting user property: " + name + ", " + value);
    }

    private static boolean isValidName(String name, int maxLength) {
        if (name == null || name.isEmpty() || name.length() > maxLength || !NAME.matcher(name).matches()) return false;
        // Only reserved prefixes are refused here; the SDK also refuses a list of reserved event
        // and user property names.
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) return false;
        }
        return true;
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";

        private Param() {
        }
    }
}
