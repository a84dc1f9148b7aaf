/*
 * Base class for services that run in the foreground without binding. A subclass calls
 * startForeground(channelId, channelName, serviceId): on Android O and above it first registers a
 * notification channel. It then builds an ongoing, minimum-priority notification and hands it to
 * the platform startForeground overload. Nothing else is shared between calls.
 */
package co.solvaza.pictranslator.base_lib.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import co.solvaza.pictranslator.base_lib.R

open class BaseService : Service() {

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    fun startForeground(channelId: String, channelName: String, serviceId: Int) {

        // Notification channels only exist from API 26; below that NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(channelId, channelName)
        }

        val notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_lifetime)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()

        // Resolves to Service.startForeground(Int, Notification), not this three-argument method,
        // so there is no recursion.
        startForeground(serviceId, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val channel = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_HIGH
        )
        channel.lightColor = Color.BLUE
        // This assignment replaces the IMPORTANCE_HIGH given to the constructor, so the channel is
        // registered with IMPORTANCE_NONE.
        channel.importance = NotificationManager.IMPORTANCE_NONE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        // Callers ignore this return value.
        return channelId
    }

}
