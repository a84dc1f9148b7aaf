package co.solvaza.library.managers

import android.content.Context

/**
 * The number of times eventName must happen before the user is asked to rate the app.
 */
data class RatingEventInfo(
    val eventName: String,
    val requiredCount: Long
)

/**
 * Holds the rating thresholds of the app's events.
 */
class ClientRatingManager(
    val context: Context,
    val ratingEvents: List<RatingEventInfo>
)
