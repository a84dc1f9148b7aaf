// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo: last fetch time and status, settings.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {

    long getFetchTimeMillis();

    int getLastFetchStatus();

    FirebaseRemoteConfigSettings getConfigSettings();
}
