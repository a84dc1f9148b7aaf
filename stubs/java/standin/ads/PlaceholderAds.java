// Stand-in helper shared by the AdMob and AppLovin MAX stand-ins (not part of either SDK): delivers
// results on the main looper, tracks the resumed activity and draws the plain placeholder ads.
package standin.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class PlaceholderAds {

    public static final String TAG = "PlaceholderAds";

    /** Revenue reported for every impression of a placeholder ad: 1000 micros = 0.001 USD. */
    public static final long PAID_VALUE_MICROS = 1000L;

    public static final String PAID_CURRENCY = "USD";

    private static final int FULL_SCREEN_COLOR = 0xFF37474F;

    private static final int BANNER_COLOR = 0xFFB0BEC5;

    private static final Set<Application> WATCHED =
            Collections.newSetFromMap(new WeakHashMap<Application, Boolean>());

    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    private PlaceholderAds() {
    }

    /** Whether loads must fail: the one switch a test sets, {@link MobileAds#failLoads}. */
    public static boolean loadsFail() {
        return MobileAds.failLoads;
    }

    /** Runs the block later on the main looper, the way the SDKs deliver their callbacks. */
    public static void post(Runnable block) {
        new Handler(Looper.getMainLooper()).post(block);
    }

    /** Starts following the resumed activity of the context's application (once per application). */
    public static void watch(Context context) {
        if (context == null) return;
        if (context instanceof Activity) resumed = new WeakReference<>((Activity) context);
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) return;
        synchronized (WATCHED) {
            if (!WATCHED.add((Application) app)) return;
        }
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { resumed = new WeakReference<>(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) {
                if (resumed.get() == activity) resumed = new WeakReference<>(null);
            }
        });
    }

    /** The activity resumed last, or null when none is known or it is finishing. */
    public static Activity currentActivity() {
        Activity activity = resumed.get();
        return canShowOn(activity) ? activity : null;
    }

    public static boolean canShowOn(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** What the user does with a full-screen placeholder ad. */
    public interface FullScreenListener {
        void onShown();

        void onClicked();

        void onClosed();
    }

    /**
     * Shows a plain full-screen dialog: the text "Ad" on a solid colour and a close button. Tapping
     * the text counts as a click; closing (button or back) dismisses it. onShown is posted after
     * the dialog is on screen.
     */
    public static Dialog showFullScreen(Activity activity, String format, final FullScreenListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(FULL_SCREEN_COLOR);
        root.setContentDescription(format + " ad");

        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setTextSize(48f);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> listener.onClicked());
        root.addView(text, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> listener.onClosed());
        dialog.show();
        Log.i(TAG, "Showing placeholder " + format + " ad on " + activity.getClass().getSimpleName());
        post(listener::onShown);
        return dialog;
    }

    private static final Paint BANNER_TEXT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        BANNER_TEXT.setColor(Color.BLACK);
        BANNER_TEXT.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws a loaded banner placeholder: a solid colour with "Ad" in the middle. */
    public static void drawBanner(Canvas canvas, int width, int height) {
        canvas.drawColor(BANNER_COLOR);
        BANNER_TEXT.setTextSize(Math.max(12f, height * 0.4f));
        float y = height / 2f - (BANNER_TEXT.descent() + BANNER_TEXT.ascent()) / 2f;
        canvas.drawText("Ad", width / 2f, y, BANNER_TEXT);
    }
}
