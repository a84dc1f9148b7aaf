// Stand-in for Firebase Remote Config's FirebaseRemoteConfig. The console is a local JSON file: the
// path in system property "pictranslator.remoteconfig", else the class path resource
// "remote_config.json". fetch() loads it into the fetched set (at most once per minimum fetch
// interval), activate() makes the fetched set the active one; both sets and the fetch status are
// kept in the app's SharedPreferences like the SDK keeps them on disk.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import standin.firebase.FirebaseContext;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    /** System property naming the JSON file that stands for the console. */
    public static final String CONSOLE_FILE_PROPERTY = "pictranslator.remoteconfig";

    /** Class path resource read when the system property is not set. */
    public static final String CONSOLE_RESOURCE = "remote_config.json";

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final byte[] DEFAULT_VALUE_FOR_BYTE_ARRAY = new byte[0];

    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static final WeakHashMap<Context, FirebaseRemoteConfig> INSTANCES = new WeakHashMap<>();

    private final SharedPreferences store;
    private final Map<String, String> defaults = new HashMap<>();
    private final Context context;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        this.store = context.getSharedPreferences("frc_standin_configs", Context.MODE_PRIVATE);
    }

    public static FirebaseRemoteConfig getInstance() {
        Context app = FirebaseContext.applicationContext();
        synchronized (INSTANCES) {
            FirebaseRemoteConfig config = INSTANCES.get(app);
            if (config == null) {
                config = new FirebaseRemoteConfig(app);
                INSTANCES.put(app, config);
            }
            return config;
        }
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Only the minimum fetch interval is read from these settings, by fetch(); no fetch
        // timeout applies since nothing goes over the network.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads in-app defaults from an XML resource of entries (key, value) under defaultsMap. */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) parsed.put(key, value);
                        else Log.w(TAG, "An entry in the defaults XML has an invalid key and/or value tag.");
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
        }
        defaults.clear();
        defaults.putAll(parsed);
        return Tasks.forResult(null);
    }

    /** Loads the console file into the fetched set, unless the last fetch is younger than the minimum interval. */
    public synchronized Task<Void> fetch() {
        long now = System.currentTimeMillis();
        long lastSuccess = store.getLong("fetch_time", -1L);
        boolean cached = store.contains("fetched")
                && lastSuccess >= 0
                && now - lastSuccess < settings.getMinimumFetchIntervalInSeconds() * 1000L;
        if (cached) {
            // No path here sets LAST_FETCH_STATUS_THROTTLED; the SDK sets it when the backend
            // throttles fetches.
            store.edit().putInt("fetch_status", LAST_FETCH_STATUS_SUCCESS).apply();
            return Tasks.forResult(null);
        }
        try {
            Map<String, String> values = parse(readConsole());
            store.edit()
                    .putString("fetched", new JSONObject(values).toString())
                    .putLong("fetch_time", now)
                    .putInt("fetch_status", LAST_FETCH_STATUS_SUCCESS)
                    .apply();
            Log.i(TAG, "Fetched " + values.size() + " parameters");
            return Tasks.forResult(null);
        } catch (IOException | JSONException e) {
            store.edit().putInt("fetch_status", LAST_FETCH_STATUS_FAILURE).apply();
            Log.w(TAG, "Fetch failed", e);
            // All fetch failures come back as the base FirebaseRemoteConfigException; the SDK
            // raises a client or server subclass depending on where the fetch failed.
            return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed: " + e.getMessage(), e));
        }
    }

    /** Makes the fetched set the active one; false when there is none or it is already active. */
    public synchronized Task<Boolean> activate() {
        String fetched = store.getString("fetched", null);
        long fetchTime = store.getLong("fetch_time", -1L);
        if (fetched == null || fetchTime <= store.getLong("active_time", -1L)) {
            return Tasks.forResult(false);
        }
        store.edit().putString("active", fetched).putLong("active_time", fetchTime).apply();
        return Tasks.forResult(true);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        // The fetch result can be read at once only because every task in this stub comes back
        // already complete; the SDK's tasks finish later, off the calling thread.
        if (!fetch.isSuccessful()) return Tasks.forException(fetch.getException());
        return activate();
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        final long fetchTime = store.getLong("fetch_time", -1L);
        final int status = store.getInt("fetch_status", LAST_FETCH_STATUS_NO_FETCH_YET);
        final FirebaseRemoteConfigSettings current = settings;
        return new FirebaseRemoteConfigInfo() {
            @Override
            public long getFetchTimeMillis() {
                return fetchTime;
            }

            @Override
            public int getLastFetchStatus() {
                return status;
            }

            @Override
            public FirebaseRemoteConfigSettings getConfigSettings() {
                return current;
            }
        };
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String remote = active().get(key);
        if (remote != null) return new Value(remote, VALUE_SOURCE_REMOTE);
        String fallback = defaults.get(key);
        if (fallback != null) return new Value(fallback, VALUE_SOURCE_DEFAULT);
        return new Value(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public synchronized long getLong(String key) {
        for (String value : candidates(key)) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
                // try the next source
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    public synchronized double getDouble(String key) {
        for (String value : candidates(key)) {
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException ignored) {
                // try the next source
            }
        }
        return DEFAULT_VALUE_FOR_DOUBLE;
    }

    public synchronized boolean getBoolean(String key) {
        for (String value : candidates(key)) {
            if (TRUE_REGEX.matcher(value).matches()) return true;
            if (FALSE_REGEX.matcher(value).matches()) return false;
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    /** The active value, then the default value, of a key (those that exist). */
    private String[] candidates(String key) {
        String remote = active().get(key);
        String fallback = defaults.get(key);
        if (remote != null && fallback != null) return new String[]{remote, fallback};
        if (remote != null) return new String[]{remote};
        if (fallback != null) return new String[]{fallback};
        return new String[0];
    }

    private Map<String, String> active() {
        String json = store.getString("active", null);
        try {
            return json == null ? new HashMap<>() : parse(json);
        } catch (JSONException e) {
            Log.e(TAG, "Active configs unreadable", e);
            return new HashMap<>();
        }
    }

    /** Parameters of a JSON object as strings; objects and arrays stay JSON text. */
    private static Map<String, String> parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            if (value != JSONObject.NULL) values.put(key, value.toString());
        }
        return values;
    }

    private static String readConsole() throws IOException {
        String path = System.getProperty(CONSOLE_FILE_PROPERTY);
        InputStream in;
        if (path != null && !path.isEmpty()) {
            in = new FileInputStream(path);
        } else {
            ClassLoader loader = FirebaseRemoteConfig.class.getClassLoader();
            in = loader == null ? null : loader.getResourceAsStream(CONSOLE_RESOURCE);
            if (in == null) {
                throw new IOException("No remote config: set -D" + CONSOLE_FILE_PROPERTY + " or put " + CONSOLE_RESOURCE + " on the class path");
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_LONG;
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", value, "long"), e);
            }
        }

        @Override
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_DOUBLE;
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", value, "double"), e);
            }
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public byte[] asByteArray() {
            return source == VALUE_SOURCE_STATIC ? DEFAULT_VALUE_FOR_BYTE_ARRAY : value.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_BOOLEAN;
            if (TRUE_REGEX.matcher(value).matches()) return true;
            if (FALSE_REGEX.matcher(value).matches()) return false;
            throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", value, "boolean"));
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
