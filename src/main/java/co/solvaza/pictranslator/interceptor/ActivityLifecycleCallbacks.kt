package co.solvaza.pictranslator.interceptor

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the activity the user is on, so app-level code such as the open-app ad can show over it.
 */
class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * The activity most recently created, started or resumed; null once it is destroyed and no
     * other has taken its place.
     */
    var currentActivity: Activity? = null
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // A finished activity is dropped only if no other has become current since, so no
        // destroyed activity is kept.
        if (currentActivity === activity) currentActivity = null
    }
}
