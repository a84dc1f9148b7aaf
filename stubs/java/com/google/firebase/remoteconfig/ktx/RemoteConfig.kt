// Stand-in for Firebase Remote Config's Kotlin extensions: `Firebase.remoteConfig`, `config[key]`
// and the `remoteConfigSettings {}` builder.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/**
 * The FirebaseRemoteConfig instance of the default app.
 */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

/**
 * The value of the parameter [key], as `getValue(key)`.
 */
operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = this.getValue(key)

/**
 * Builds FirebaseRemoteConfigSettings with the given settings applied to the builder.
 */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
