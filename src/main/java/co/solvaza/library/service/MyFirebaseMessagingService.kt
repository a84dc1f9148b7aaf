/*
 * Turns each incoming Firebase Cloud Messaging push into a title, body, click action and JSON copy
 * of the data map, then passes them to NotificationManger.sendNotification. The data payload is
 * read first, and a notification payload, when present, replaces title, body and click action.
 * Token refreshes are only logged.
 */
package co.solvaza.library.service

import android.util.Log
import co.solvaza.library.managers.NotificationManger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        var title: String? = null
        var body: String? = null
        var clickAction: String? = null
        var dataString: String? = null
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            remoteMessage.data
            // These defaults apply only when the data map is non-empty; with no data payload, all
            // four values stay null unless a notification payload sets them.
            title = "Notification"
            body = "Notification"
            if (remoteMessage.data.containsKey("title")) {
                title = remoteMessage.data["title"]
            }
            if (remoteMessage.data.containsKey("body")) {
                body = remoteMessage.data["body"]
            }
            if (remoteMessage.data.containsKey("click_action")) {
                clickAction = remoteMessage.data["click_action"]
            }
            // The whole data map is serialised, including its title, body and click_action keys,
            // so the receiver gets every key. This stays null when there is no data payload.
            dataString = Gson().toJson(remoteMessage.data)
        }

        // Check if message contains a notification payload; it overrides the data values.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
            // This overwrites even with null, so a notification with no title replaces a title
            // taken from the data map with null.
            title = it.title
            body = it.body
            clickAction = it.clickAction
        }

        // This runs for every message, even when all four arguments are null.
        NotificationManger.sendNotification(title, body, clickAction, dataString)
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
