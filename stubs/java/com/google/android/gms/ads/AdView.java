// Stand-in for the AdMob SDK's AdView: a banner view (also usable as a container from a layout) that
// loads a plain placeholder (solid colour, "Ad") and reports load, impression, click and revenue.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import standin.ads.PlaceholderAds;

public final class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean loaded;
    private boolean impressionReported;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        super.setOnClickListener(v -> onPlaceholderClicked());
        setClickable(false);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) throw new IllegalStateException("The ad size can only be set once on AdView.");
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        PlaceholderAds.post(() -> {
            AdListener listener = adListener;
            // Fails only while the test switch is set or the unit id is empty, always as no fill;
            // the SDK requests a real banner.
            if (PlaceholderAds.loadsFail() || adUnitId.isEmpty()) {
                Log.i(PlaceholderAds.TAG, "Banner failed to load: " + adUnitId);
                if (listener != null) listener.onAdFailedToLoad(noFill());
                return;
            }
            loaded = true;
            impressionReported = false;
            setMinimumHeight(adSize.getHeightInPixels(getContext()));
            setClickable(true);
            requestLayout();
            invalidate();
            Log.i(PlaceholderAds.TAG, "Banner loaded: " + adUnitId);
            if (listener != null) listener.onAdLoaded();
            // The impression and a fixed paid event follow as soon as the view is attached to a
            // window; the SDK waits until the banner is visible on screen.
            if (isAttachedToWindow()) reportImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !impressionReported) PlaceholderAds.post(this::reportImpression);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loaded) PlaceholderAds.drawBanner(canvas, getWidth(), getHeight());
    }

    private void reportImpression() {
        if (!loaded || impressionReported) return;
        impressionReported = true;
        if (adListener != null) adListener.onAdImpression();
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(AdValue.zza(1, PlaceholderAds.PAID_CURRENCY, PlaceholderAds.PAID_VALUE_MICROS));
        }
    }

    private void onPlaceholderClicked() {
        if (!loaded) return;
        AdListener listener = adListener;
        if (listener == null) return;
        listener.onAdClicked();
        listener.onAdOpened();
        // The user comes back from the advertiser's page.
        PlaceholderAds.post(listener::onAdClosed);
    }

    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", MobileAds.ERROR_DOMAIN, null, null);
    }
}
