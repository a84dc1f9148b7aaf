package co.solvaza.library.managers

import co.solvaza.library.extension.handleExecption
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.delay

private const val TASK_MAX_RETRY = 3
private const val TASK_BASE_DELAY_MILLIS = 500L

/**
 * Runs task once the client is ready, waiting 0.5 s, 1 s, then 2 s for the connection. After
 * that the task runs anyway, so its listener reports the disconnected state.
 */
internal suspend fun BillingClient.executeTaskWithRetry(task: () -> Unit) {
    var attempt = 0
    while (!isReady && attempt < TASK_MAX_RETRY) {
        delay(TASK_BASE_DELAY_MILLIS shl attempt)
        attempt++
    }
    try {
        task()
    } catch (e: Exception) {
        handleExecption(e)
    }
}
