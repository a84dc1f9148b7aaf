// Stand-in for the AppLovin SDK's AppLovinSdkSettings: verbose logging and the test device ids.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {

    private boolean verboseLogging;
    private List<String> testDeviceAdvertisingIds = new ArrayList<>();

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    public List<String> getTestDeviceAdvertisingIds() {
        return testDeviceAdvertisingIds;
    }

    public void setTestDeviceAdvertisingIds(List<String> testDeviceAdvertisingIds) {
        this.testDeviceAdvertisingIds = testDeviceAdvertisingIds == null
                ? new ArrayList<>() : new ArrayList<>(testDeviceAdvertisingIds);
    }
}
