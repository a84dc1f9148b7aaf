package co.solvaza.library.managers

import android.app.Application
import co.solvaza.library.extension.getSharePref
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A free-use quota for one event type: limit uses per period. periodPattern is a date pattern
 * naming the period ("yyyy" counts per calendar year, "yyyyMMdd" per day); without one the count
 * never restarts. A limit of 0 or below means no limit.
 */
class QuotaInfo(
    val type: String,
    val limit: Int,
    val periodPattern: String? = null
) {
    /**
     * Uses counted in the current period; the manager saves it after every event.
     */
    var storedUsage: Int = 0

    internal var storedPeriod: String = ""

    internal fun currentPeriod(): String =
        periodPattern?.let { SimpleDateFormat(it, Locale.US).format(Date()) } ?: ""
}

/**
 * Counts uses of limited actions for users under quota (quotaLimit true, e.g. not premium) and
 * refuses an action once its quota for the period is used up, calling onQuotaReached with its
 * type. Counts are kept in the shared preferences, so they survive restarts.
 */
class QuotaManager(
    private val app: Application,
    quotaLimit: Boolean,
    quotaInfoList: List<QuotaInfo>,
    private val onQuotaReached: (String) -> Unit
) {
    private var isQuotaLimit: Boolean = quotaLimit

    val quotaCurrentInfo: Map<String, QuotaInfo> = quotaInfoList.associateBy { it.type }.onEach {
        val pref = app.getSharePref()
        it.value.storedUsage = pref.getInt(KEY_USAGE + it.key, 0)
        it.value.storedPeriod = pref.getString(KEY_PERIOD + it.key, "") ?: ""
    }

    fun setQuotaLimit(quotaLimit: Boolean) {
        isQuotaLimit = quotaLimit
    }

    /**
     * Counts one use of type and returns true when the action may go ahead: always without
     * quota, for an unknown type or an unlimited one. When the period's quota is already used
     * up, onQuotaReached is called and false is returned.
     */
    fun onEvent(type: String): Boolean {
        val info = quotaCurrentInfo[type] ?: return true
        if (!isQuotaLimit || info.limit <= 0) return true

        val period = info.currentPeriod()
        if (period != info.storedPeriod) {
            info.storedPeriod = period
            info.storedUsage = 0
        }

        val allowed = if (info.storedUsage >= info.limit) {
            onQuotaReached(type)
            false
        } else {
            info.storedUsage++
            true
        }
        save(info)
        return allowed
    }

    private fun save(info: QuotaInfo) {
        app.getSharePref().edit()
            .putInt(KEY_USAGE + info.type, info.storedUsage)
            .putString(KEY_PERIOD + info.type, info.storedPeriod)
            .apply()
    }

    companion object {
        private const val KEY_USAGE = "QUOTA_USAGE_"
        private const val KEY_PERIOD = "QUOTA_PERIOD_"
    }
}
