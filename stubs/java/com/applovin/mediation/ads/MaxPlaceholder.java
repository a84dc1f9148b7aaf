// Stand-in helper (not part of AppLovin MAX): the placeholder ad, reward and errors the MAX ad
// stand-ins report, and the full-screen show they share.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

import standin.ads.PlaceholderAds;

abstract class MaxPlaceholder {

    /** MAX's error codes for no fill and for showing an ad that is not ready. */
    static final int NO_FILL = 204;
    static final int FULLSCREEN_AD_NOT_READY = -24;
    static final int FULLSCREEN_AD_ALREADY_SHOWING = -23;

    static final String NETWORK_NAME = "Placeholder";

    private MaxPlaceholder() {
    }

    static MaxAd ad(final String adUnitId) {
        return new MaxAd() {
            @Override public String getAdUnitId() { return adUnitId; }
            @Override public String getNetworkName() { return NETWORK_NAME; }
            @Override public String getPlacement() { return null; }
            @Override public double getRevenue() { return PlaceholderAds.PAID_VALUE_MICROS / 1_000_000.0; }
        };
    }

    static MaxError error(final int code, final String message) {
        return new MaxError() {
            @Override public int getCode() { return code; }
            @Override public String getMessage() { return message; }
            @Override public String toString() { return "MaxError{code=" + code + ", message=\"" + message + "\"}"; }
        };
    }

    static final MaxReward REWARD = new MaxReward() {
        @Override public String getLabel() { return "reward"; }
        @Override public int getAmount() { return 1; }
    };

    /** A MAX full-screen ad: loaded once for any non-empty unit id, then shown once. */
    abstract static class FullScreen {
        final String adUnitId;
        private final String format;
        MaxAdListener listener;
        private MaxAdRevenueListener revenueListener;
        private MaxAd loadedAd;
        private boolean loading;
        private boolean showing;

        FullScreen(String adUnitId, String format) {
            this.adUnitId = adUnitId;
            this.format = format;
        }

        void setRevenue(MaxAdRevenueListener listener) {
            this.revenueListener = listener;
        }

        boolean ready() {
            return loadedAd != null;
        }

        void load() {
            if (loading || loadedAd != null) return;
            loading = true;
            PlaceholderAds.post(() -> {
                loading = false;
                MaxAdListener current = listener;
                if (PlaceholderAds.loadsFail() || adUnitId == null || adUnitId.isEmpty()) {
                    Log.i(PlaceholderAds.TAG, "MAX " + format + " failed to load: " + adUnitId);
                    if (current != null) current.onAdLoadFailed(adUnitId, error(NO_FILL, "No Fill"));
                    return;
                }
                loadedAd = ad(adUnitId);
                Log.i(PlaceholderAds.TAG, "MAX " + format + " loaded: " + adUnitId);
                if (current != null) current.onAdLoaded(loadedAd);
            });
        }

        void show(Activity activity) {
            MaxAdListener current = listener;
            final MaxAd ad = loadedAd;
            if (ad == null || showing || !PlaceholderAds.canShowOn(activity)) {
                MaxError error = showing
                        ? error(FULLSCREEN_AD_ALREADY_SHOWING, "Attempting to show ad when another fullscreen ad is already showing")
                        : error(FULLSCREEN_AD_NOT_READY, "Attempting to show ad before it is ready");
                if (current != null) current.onAdDisplayFailed(ad == null ? ad(adUnitId) : ad, error);
                return;
            }
            loadedAd = null;
            showing = true;
            PlaceholderAds.showFullScreen(activity, format, new PlaceholderAds.FullScreenListener() {
                @Override
                public void onShown() {
                    if (listener != null) listener.onAdDisplayed(ad);
                    onDisplayed(ad);
                    if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                }

                @Override
                public void onClicked() {
                    if (listener != null) listener.onAdClicked(ad);
                }

                @Override
                public void onClosed() {
                    showing = false;
                    onClosing(ad);
                    if (listener != null) listener.onAdHidden(ad);
                }
            });
        }

        /** Rewarded ads add their video and reward events here. */
        void onDisplayed(MaxAd ad) {
        }

        void onClosing(MaxAd ad) {
        }
    }
}
