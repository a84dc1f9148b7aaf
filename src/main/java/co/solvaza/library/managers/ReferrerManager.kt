/*
 * getReferrerInfo checks a preference flag, then connects an InstallReferrerClient. In the setup
 * callback it reads the referrer details, sets them as a user property, logs an install_referrer
 * event with the click and install timestamps, and sets the flag. The flag lives in the
 * getSharePref file and is what limits the report to once per install; it is written only after
 * both analytics calls return. The connection is ended after each setup result, and exceptions at
 * either stage go to handleExecption.
 */
package co.solvaza.library.managers

import android.app.Application
import android.os.Bundle
import co.solvaza.library.extension.getSharePref
import co.solvaza.library.extension.handleExecption
import co.solvaza.library.extension.showLog
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reads the Play install referrer once per install and reports it to analytics as the
 * install_referrer event and user property.
 */
class ReferrerManager(
    private val app: Application,
    private val firebaseAnalytics: FirebaseAnalytics
) {
    /**
     * Does nothing once the referrer was reported. Any other outcome leaves it for the next
     * launch.
     */
    fun getReferrerInfo() {
        val pref = app.getSharePref()
        if (pref.getBoolean(KEY_REFERRER_TRACKED, false)) return

        val referrerClient = InstallReferrerClient.newBuilder(app).build()
        try {
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            val details = referrerClient.installReferrer
                            // A null referrer string is sent as empty.
                            val referrer = details.installReferrer ?: ""
                            showLog("Install referrer: $referrer")
                            // The user property gets only the first 36 characters, while the event
                            // parameter carries the whole string.
                            firebaseAnalytics.setUserProperty(
                                EVENT_INSTALL_REFERRER,
                                referrer.take(MAX_USER_PROPERTY_LENGTH)
                            )
                            firebaseAnalytics.logEvent(EVENT_INSTALL_REFERRER, Bundle().apply {
                                putString("referrer", referrer)
                                putLong("click_timestamp", details.referrerClickTimestampSeconds)
                                putLong("install_timestamp", details.installBeginTimestampSeconds)
                            })
                            // Written last, so an exception in the reads or analytics calls above
                            // leaves the flag unset and the next launch tries again.
                            pref.edit().putBoolean(KEY_REFERRER_TRACKED, true).apply()
                        } catch (e: Exception) {
                            handleExecption(e)
                        }
                    } else {
                        showLog("Install referrer unavailable: $responseCode")
                    }
                    // Reached for OK and for every other response code alike; the disconnect
                    // callback below only logs and does not end the connection.
                    referrerClient.endConnection()
                }

                override fun onInstallReferrerServiceDisconnected() {
                    showLog("Install referrer service disconnected")
                }
            })
        } catch (e: Exception) {
            handleExecption(e)
        }
    }

    companion object {
        private const val KEY_REFERRER_TRACKED = "KEY_REFERRER_TRACKED"
        private const val EVENT_INSTALL_REFERRER = "install_referrer"
        private const val MAX_USER_PROPERTY_LENGTH = 36
    }
}
