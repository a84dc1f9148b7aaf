// Stand-in for the AdMob SDK's AdLoader: loads a placeholder native ad for any unit id and hands it
// to the forNativeAd listener, or reports the failure to the AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import standin.ads.PlaceholderAds;

public class AdLoader {

    private final String adUnitId;
    private final AdListener adListener;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.adListener = builder.adListener;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
    }

    public void loadAd(AdRequest adRequest) {
        PlaceholderAds.post(() -> {
            // Fails only while the test switch is set or the unit id is empty, and then always as
            // no fill; the SDK requests an ad.
            if (PlaceholderAds.loadsFail() || adUnitId.isEmpty()) {
                Log.i(PlaceholderAds.TAG, "Native ad failed to load: " + adUnitId);
                if (adListener != null) adListener.onAdFailedToLoad(AdView.noFill());
                return;
            }
            Log.i(PlaceholderAds.TAG, "Native ad loaded: " + adUnitId);
            if (nativeAdLoadedListener != null) {
                nativeAdLoadedListener.onNativeAdLoaded(new PlaceholderNativeAd(adListener));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;

        public Builder(Context context, String adUnitId) {
            PlaceholderAds.watch(context);
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The options are ignored; the SDK applies them to the ads it requests.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** The placeholder native ad; its impression and clicks go to the loader's AdListener. */
    private static final class PlaceholderNativeAd extends NativeAd {
        private final AdListener adListener;
        private OnPaidEventListener onPaidEventListener;
        private boolean impressionRecorded;

        PlaceholderNativeAd(AdListener adListener) {
            this.adListener = adListener;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.onPaidEventListener = listener;
        }

        @Override
        public boolean recordImpression(android.os.Bundle bundle) {
            if (impressionRecorded) return false;
            impressionRecorded = true;
            if (adListener != null) adListener.onAdImpression();
            if (onPaidEventListener != null) {
                // Revenue is a fixed placeholder amount; the SDK reports what the served ad
                // earned.
                onPaidEventListener.onPaidEvent(AdValue.zza(1, PlaceholderAds.PAID_CURRENCY, PlaceholderAds.PAID_VALUE_MICROS));
            }
            return true;
        }

        @Override
        public void performClick(android.os.Bundle bundle) {
            if (adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }
        }
    }
}
