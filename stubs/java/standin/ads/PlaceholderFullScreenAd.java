// Stand-in helper (not part of the AdMob SDK): what the AdMob full-screen ad stand-ins (interstitial,
// rewarded, rewarded interstitial, app open) share: loading a placeholder for any unit id and showing it.
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Supplier;

/**
 * Holds one full-screen placeholder ad. Subclasses call load to deliver either a new ad or a
 * no-fill LoadAdError (code 3) on the main looper. They call showPlaceholder to display the ad
 * once through PlaceholderAds, which passes show, impression, click, paid and dismiss events to
 * the callbacks set on the instance.
 */
public abstract class PlaceholderFullScreenAd {

    private final String adUnitId;
    private final String format;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected PlaceholderFullScreenAd(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Loads a placeholder ad for any non-empty unit id; the result arrives later on the main looper. */
    protected static <T> void load(Context context, String adUnitId, String format,
                                   AdLoadCallback<T> callback, Supplier<T> newAd) {
        PlaceholderAds.watch(context);
        PlaceholderAds.post(() -> {
            // Unlike the SDK, this makes no network request: any non-empty unit id loads unless
            // PlaceholderAds.loadsFail() is set.
            if (PlaceholderAds.loadsFail() || adUnitId == null || adUnitId.isEmpty()) {
                Log.i(PlaceholderAds.TAG, format + " failed to load: " + adUnitId);
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", MobileAds.ERROR_DOMAIN, null, null));
            } else {
                Log.i(PlaceholderAds.TAG, format + " loaded: " + adUnitId);
                callback.onAdLoaded(newAd.get());
            }
        });
    }

    /**
     * Shows the ad once. Shown, impression and the paid event follow the display; a reward (when a
     * listener is given) is earned when the user closes the ad, just before the dismissal.
     */
    protected void showPlaceholder(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            failToShow(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
            return;
        }
        if (!PlaceholderAds.canShowOn(activity)) {
            failToShow(new AdError(3, "The ad can not be shown when app is not in foreground.", MobileAds.ERROR_DOMAIN));
            return;
        }
        shown = true;
        PlaceholderAds.showFullScreen(activity, format, new PlaceholderAds.FullScreenListener() {
            @Override
            public void onShown() {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                OnPaidEventListener paid = onPaidEventListener;
                if (paid != null) {
                    // Every impression reports the same fixed value, 1000 micros in USD, whatever
                    // the unit id.
                    paid.onPaidEvent(AdValue.zza(1, PlaceholderAds.PAID_CURRENCY, PlaceholderAds.PAID_VALUE_MICROS));
                }
            }

            @Override
            public void onClicked() {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback != null) callback.onAdClicked();
            }

            @Override
            public void onClosed() {
                if (rewardListener != null) rewardListener.onUserEarnedReward(REWARD);
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }

    private void failToShow(AdError error) {
        Log.i(PlaceholderAds.TAG, format + " failed to show: " + error.getMessage());
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) callback.onAdFailedToShowFullScreenContent(error);
    }

    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    };
}
