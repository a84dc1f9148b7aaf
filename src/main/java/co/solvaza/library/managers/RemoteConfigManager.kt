/*
 * Copies Firebase Remote Config values into a caller-owned list of key/value pairs, replacing each
 * pair's second value in place, with the old value's runtime type choosing the getter.
 * reloadConfig applies a 30-minute minimum fetch interval and an optional defaults resource, then
 * hands off to fetchConfigs. fetchConfigs may first load values left by an earlier successful
 * fetch, then runs fetchAndActivate and retries once on failure, so the result callback can fire
 * more than once per reload. The companion's valueFetch is shared state that records, as text, how
 * the last completed fetch ended.
 */
package co.solvaza.library.managers

import co.solvaza.library.extension.handleExecption
import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.MyPair
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import java.util.concurrent.TimeUnit

class RemoteConfigManager {

    companion object {
        /**
         * Set to "Successful" or "Fetch failed" when a fetch completes; before any fetch completes
         * it keeps this initial text.
         */
        var valueFetch = "LAST_FETCH_STATUS_SUCCESS"

        fun reloadConfig(
            firebaseRemoteConfig: FirebaseRemoteConfig,
            configList: MutableList<MyPair<String, Any>>,
            defaultId: Int? = null,
            result: ((Boolean, Boolean, Boolean) -> Unit)? = null,
        ) {
            // The settings and defaults calls are asynchronous and not awaited; the fetch starts
            // right after them.
            firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings {
                minimumFetchIntervalInSeconds = cachedExpiration
            })
            defaultId?.also {
                firebaseRemoteConfig.setDefaultsAsync(it)
            }
            // Passing true allows exactly one retry: the retry passes false.
            fetchConfigs(firebaseRemoteConfig, configList, result, true)
        }

        private fun fetchConfigs(
            firebaseRemoteConfig: FirebaseRemoteConfig,
            configList: MutableList<MyPair<String, Any>>,
            result: ((Boolean, Boolean, Boolean) -> Unit)? = null,
            isShouldRetry: Boolean,
        ) {
            // a previous fetch succeeded, so load the already activated values first
            if (firebaseRemoteConfig.info.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS) {
                loadConfig(configList, firebaseRemoteConfig, false)
                // Callback arguments are (values loaded from an earlier fetch, new values
                // activated, fetch task succeeded); this early call tells the caller cached values
                // are usable before the network fetch finishes.
                result?.invoke(true, false, false)
            }

            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
                if (it.isSuccessful) {
                    showLog("Config params updated: ${it.result}")
                    // Forcing only when activation produced new values lets a remote zero or empty
                    // string overwrite the current value; otherwise those are treated as unset.
                    loadConfig(configList, firebaseRemoteConfig, it.isSuccessful && it.result)
                    valueFetch = "Successful"
                    result?.invoke(false, it.result, it.isSuccessful)
                } else {
                    if (isShouldRetry) {
                        showLog("Fetch failed, retry!")
                        // The retry reruns the early load above, so the callback may again receive
                        // (true, false, false).
                        fetchConfigs(firebaseRemoteConfig, configList, result, false)
                    } else {
                        showLog("Fetch failed, Stop!")
                        it.exception?.run {
                            handleExecption(this)
                        }
                        // True when an earlier fetch succeeded, meaning the list already holds
                        // values loaded from it.
                        val isDataUpdated = firebaseRemoteConfig.info.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS
                        valueFetch = "Fetch failed"
                        result?.invoke(isDataUpdated, false, false)
                    }
                }
            }.addOnFailureListener { e ->
                // The complete listener above reports the failure, after any retry.
                handleExecption(e)
                showLog(e.localizedMessage)
            }
        }

        /**
         * Each pair's current value both selects the type branch and serves as the fallback.
         * Example: an Int pair holding 5 with remote "0" stays 5 when not forced and becomes 0
         * when forced.
         */
        private fun loadConfig(
            configList: MutableList<MyPair<String, Any>>,
            firebaseRemoteConfig: FirebaseRemoteConfig,
            forceLoadingFromRemoteConfig: Boolean
        ) {
            configList.forEach {
                try {
                    it.second = when (it.second) {
                        is Int -> {
                            val remoteString = firebaseRemoteConfig.getString(it.first)
                            var value = it.second as Int
                            // An empty remote string keeps the current value. Non-numeric text
                            // throws and is caught below.
                            if (remoteString.isNotEmpty()) {
                                value = remoteString.toInt()
                                if (value == 0 && !forceLoadingFromRemoteConfig) {
                                    value = it.second as Int
                                }
                            }

                            value
                        }
                        is Long -> {
                            // getLong yields 0 for a missing key as well as a real zero, so both
                            // fall back unless forced; getDouble below behaves the same way.
                            var value = firebaseRemoteConfig.getLong(it.first)
                            if (value == 0L && !forceLoadingFromRemoteConfig) {
                                value = it.second as Long
                            }
                            value
                        }
                        is Double -> {
                            var value = firebaseRemoteConfig.getDouble(it.first)
                            if (value == 0.0 && !forceLoadingFromRemoteConfig) {
                                value = it.second as Double
                            }
                            value
                        }
                        is Float -> {
                            var value = firebaseRemoteConfig.getString(it.first).toFloat()
                            if (value == 0.0.toFloat() && !forceLoadingFromRemoteConfig) {
                                value = it.second as Float
                            }
                            value
                        }
                        is Boolean -> firebaseRemoteConfig.getBoolean(it.first)
                        is String -> {
                            var value = firebaseRemoteConfig.getString(it.first)
                            if (value.isEmpty() && !forceLoadingFromRemoteConfig) {
                                value = it.second as String
                            }
                            value
                        }
                        else -> firebaseRemoteConfig.getString(it.first)
                    }
                } catch (e: java.lang.Exception) {
                    // A failing entry keeps its previous value and the loop moves on to the next
                    // pair.
                    handleExecption(e)
                }
            }
        }

        /**
         * 30 minutes converts to 1800 seconds.
         */
        internal val cachedExpiration: Long
            get() = TimeUnit.MINUTES.toSeconds(30L)
    }
}
