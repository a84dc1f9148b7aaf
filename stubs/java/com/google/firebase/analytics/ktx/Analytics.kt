// Stand-in for Firebase Analytics' Kotlin extension `Firebase.analytics`: the FirebaseAnalytics of the
// default app's context.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import standin.firebase.FirebaseContext

/**
 * The FirebaseAnalytics instance of the default FirebaseApp's application.
 */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseContext.applicationContext())
