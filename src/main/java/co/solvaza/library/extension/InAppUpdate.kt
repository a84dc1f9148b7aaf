/*
 * Both public entry points go through startUpdate, which asks the AppUpdateManager for update info
 * asynchronously and, on success, starts the Play update flow of the requested type from the given
 * activity. The flexible path passes an install-state listener that completes the install after
 * the download and unregisters itself on a terminal status, while the immediate path passes none.
 * A failed info request goes to handleExecption, and a refused start is only logged.
 */
package co.solvaza.library.extension

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Starts a Play in-app update when Play reports a newer version.
 */
object InAppUpdate {

    /**
     * Full-screen update the user has to go through; an update already started is resumed.
     */
    fun setImmediateUpdateV2(appUpdateManager: AppUpdateManager, activity: Activity) {
        startUpdate(appUpdateManager, activity, AppUpdateType.IMMEDIATE, null)
    }

    /**
     * Background download; the update is installed as soon as it is downloaded.
     */
    fun setFlexibleUpdateV2(appUpdateManager: AppUpdateManager, activity: Activity) {
        // The listener refers to itself through this to unregister, so it is an object expression
        // rather than a lambda.
        val listener = object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                when (state.installStatus()) {
                    InstallStatus.DOWNLOADED -> {
                        // Unregistered first, so the listener gets no further states once the
                        // install is triggered.
                        appUpdateManager.unregisterListener(this)
                        appUpdateManager.completeUpdate()
                    }
                    // Any other status keeps the listener registered.
                    InstallStatus.FAILED, InstallStatus.CANCELED, InstallStatus.INSTALLED ->
                        appUpdateManager.unregisterListener(this)
                }
            }
        }
        startUpdate(appUpdateManager, activity, AppUpdateType.FLEXIBLE, listener)
    }

    /**
     * installListener, when given, is registered just before the flow starts.
     */
    private fun startUpdate(
        appUpdateManager: AppUpdateManager,
        activity: Activity,
        updateType: Int,
        installListener: InstallStateUpdatedListener?
    ) {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                val availability = info.updateAvailability()
                // An immediate update already under way reports
                // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, which is accepted so that it can be
                // resumed; a flexible update in that state is not restarted.
                val canStart = availability == UpdateAvailability.UPDATE_AVAILABLE ||
                    (updateType == AppUpdateType.IMMEDIATE &&
                        availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                if (canStart && info.isUpdateTypeAllowed(updateType)) {
                    // Registered only when the flow actually starts, so a refused start leaves no
                    // listener behind.
                    installListener?.let { appUpdateManager.registerListener(it) }
                    appUpdateManager.startUpdateFlow(
                        info,
                        activity,
                        AppUpdateOptions.defaultOptions(updateType)
                    )
                } else {
                    showLog("In-app update not started: availability=$availability")
                }
            }
            .addOnFailureListener { handleExecption(it) }
    }
}
