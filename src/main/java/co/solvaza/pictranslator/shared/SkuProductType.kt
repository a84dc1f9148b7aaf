/*
 * Lists product kinds, each with a display-name resource, a unit-price resource and a priority.
 * Trial kinds share the priorities of the matching plain kinds, so priority alone does not
 * separate them.
 */
package co.solvaza.pictranslator.shared

import co.solvaza.pictranslator.R

enum class SkuProductType(
    val displayName: Int,
    val unitPrice: Int,
    val priority: Int,
) {
    LIFE_TIME(R.string.lifetime, R.string.lifetime_format, 0),
    YEARLY(R.string.yearly, R.string.year, 1),
    MONTHLY(R.string.monthly, R.string.month, 2),
    WEEKLY(R.string.weekly, R.string.week, 3),

    //Trial
    LIFE_TIME_TRIAL(R.string.lifetime_trial, R.string.lifetime, 0),
    YEARLY_TRIAL(R.string.yearly_trial, R.string.year, 1),
    MONTHLY_TRIAL(R.string.monthly_trial, R.string.month, 2),
    WEEKLY_TRIAL(R.string.weekly_trial, R.string.week, 3)
}
