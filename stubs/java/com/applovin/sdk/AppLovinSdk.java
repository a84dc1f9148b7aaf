// Stand-in for the AppLovin SDK's AppLovinSdk: one instance per application holding the settings and
// mediation provider; initializeSdk reports completion on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.WeakHashMap;

import standin.ads.PlaceholderAds;

public final class AppLovinSdk {

    private static final WeakHashMap<Context, AppLovinSdk> INSTANCES = new WeakHashMap<>();

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;
    private AppLovinSdkConfiguration configuration;

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PlaceholderAds.watch(context);
        synchronized (INSTANCES) {
            AppLovinSdk sdk = INSTANCES.get(app);
            if (sdk == null) {
                sdk = new AppLovinSdk();
                INSTANCES.put(app, sdk);
            }
            return sdk;
        }
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void showMediationDebugger() {
        Log.i(PlaceholderAds.TAG, "AppLovin mediation debugger: provider=" + mediationProvider
                + ", test devices=" + settings.getTestDeviceAdvertisingIds() + ", networks=[Placeholder]");
    }

    public void initializeSdk(SdkInitializationListener listener) {
        PlaceholderAds.post(() -> {
            if (configuration == null) {
                configuration = new AppLovinSdkConfiguration(AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN);
                if (settings.isVerboseLoggingEnabled()) {
                    Log.v(PlaceholderAds.TAG, "AppLovin SDK initialized, mediation provider " + mediationProvider);
                }
            }
            if (listener != null) listener.onSdkInitialized(configuration);
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }
}
