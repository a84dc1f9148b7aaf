package co.solvaza.library.managers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import co.solvaza.library.R
import co.solvaza.library.views.BaseApplication

/**
 * Shows push messages as notifications that open the app.
 */
object NotificationManger {
    private const val CHANNEL_ID = "default_notification_channel"
    private const val CHANNEL_NAME = "Notifications"
    const val EXTRA_DATA = "data"

    /**
     * Tapping opens the activity for clickAction when one handles it, otherwise the launcher
     * activity; data (the message's data payload as JSON) goes along as the "data" extra.
     */
    fun sendNotification(title: String?, body: String?, clickAction: String?, data: String?) {
        val context: Context = BaseApplication.instance
        val packageName = context.packageName

        val actionIntent = clickAction?.let { Intent(it).setPackage(packageName) }
            ?.takeIf { it.resolveActivity(context.packageManager) != null }
        val intent = (actionIntent ?: context.packageManager.getLaunchIntentForPackage(packageName)
        ?: return).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(EXTRA_DATA, data)
        }
        // Each notification gets its own PendingIntent (the id it is posted under), so a later
        // message doesn't overwrite the data of an earlier one.
        val id = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        notificationManager.notify(id, notification)
    }
}
