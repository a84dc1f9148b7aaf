// Stand-in for the AdMob SDK's NativeAd: a loaded native ad (placeholder content); recordImpression and
// performClick are how a custom-rendered native ad reports what the user saw and tapped.
package com.google.android.gms.ads.nativead;

import android.os.Bundle;

import com.google.android.gms.ads.OnPaidEventListener;

public abstract class NativeAd {

    public NativeAd() {
    }

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract boolean recordImpression(Bundle bundle);

    public abstract void performClick(Bundle bundle);

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
