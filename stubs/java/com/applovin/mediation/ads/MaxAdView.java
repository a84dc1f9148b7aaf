// Stand-in for AppLovin MAX's MaxAdView: a banner view that loads a plain placeholder (solid colour,
// "Ad") for any unit id and reports loaded, displayed, revenue and click.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlaceholderAds;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean displayReported;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setWillNotDraw(false);
        super.setOnClickListener(v -> {
            if (loadedAd != null && listener != null) listener.onAdClicked(loadedAd);
        });
        setClickable(false);
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        PlaceholderAds.post(() -> {
            if (PlaceholderAds.loadsFail() || adUnitId == null || adUnitId.isEmpty()) {
                Log.i(PlaceholderAds.TAG, "MAX banner failed to load: " + adUnitId);
                if (listener != null) listener.onAdLoadFailed(adUnitId, MaxPlaceholder.error(MaxPlaceholder.NO_FILL, "No Fill"));
                return;
            }
            loadedAd = MaxPlaceholder.ad(adUnitId);
            displayReported = false;
            setClickable(true);
            invalidate();
            Log.i(PlaceholderAds.TAG, "MAX banner loaded: " + adUnitId + " " + extraParameters);
            if (listener != null) listener.onAdLoaded(loadedAd);
            if (isAttachedToWindow()) reportDisplay();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadedAd != null && !displayReported) PlaceholderAds.post(this::reportDisplay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loadedAd != null) PlaceholderAds.drawBanner(canvas, getWidth(), getHeight());
    }

    private void reportDisplay() {
        MaxAd ad = loadedAd;
        if (ad == null || displayReported) return;
        displayReported = true;
        if (listener != null) listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }
}
