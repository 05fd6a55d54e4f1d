/*
 * Process-wide singleton for local notifications: creates a channel per id, builds the
 * PendingIntent that reopens MainActivity with the message data as extras, and posts the
 * notification. On Android 8.0 and above, createNotificationChannel must run for an id before
 * showNotification posts to it, or the system does not show it. Its mutable fields hold app-wide
 * state; currentDestination is written by DestinationChangedListener on each navigation.
 */
package app.navigation

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.app.argo.ayianapa.R
import com.app.argo.presentation.ui.MainActivity

object NotificationHelper {
    /**
     * Plain vars on an object, so they last only as long as the process.
     */
    var notificationsEnabled = true
    var lastNotificationId = 0
    var currentDestination = ""
    /** Whether the signed-in user is a client; MainActivity keeps it current. */
    var client = false

    // Функция для создания канала уведомлений (только для Android 8.0 и выше)
    fun createNotificationChannel(
        context: Context,
        channelId: String,
    ) {
        // Below Android 8.0 there are no channels and the call does nothing. Four known ids get
        // their own name, any other the generic one; recreating an existing id does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName =
                when (channelId) {
                    "push_notifications_argo_tasks" -> "Push notifications for tasks"
                    "push_notifications_argo_announcements" -> "Push notifications for announcements"
                    "push_notifications_argo_chat" -> "Push notifications for chat"
                    "push_notifications_argo_invoices" -> "Push notifications for invoices"
                    else -> "Push notifications"
                }
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel(channelId, channelName, importance).apply {
                    description = "This is a channel for push notifications"
                    setShowBadge(false)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    enableVibration(true)
                }

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun createPendingIntent(
        context: Context,
        data: Map<String, String>,
    ): PendingIntent {
        val intent =
            Intent(context, MainActivity::class.java).apply {
                // Each map entry becomes a string extra under the same key.
                for ((key, value) in data) {
                    putExtra(key, value)
                }
            }

        // Extras do not tell PendingIntents apart, so the request code is derived from the data;
        // otherwise FLAG_UPDATE_CURRENT would replace the extras of earlier ones.
        return PendingIntent.getActivity(
            context,
            data.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /**
     * setPriority only matters below Android 8.0, where the channel's importance does not apply;
     * setAutoCancel removes the notification when tapped.
     */
    fun showNotification(
        context: Context,
        title: String,
        body: String,
        pendingIntent: PendingIntent,
        channelId: String,
        notificationId: Int,
    ) {
        // Build the notification, then post it
        val notification =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_app_notice)
                .setColor(ContextCompat.getColor(context, com.app.argo.data.R.color.main_blue))
                .setDefaults(Notification.DEFAULT_ALL)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setContentTitle(title)
                .setContentText(body)
                .setChannelId(channelId)
                .setNumber(0)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()
                .apply { flags = flags or Notification.FLAG_SHOW_LIGHTS }

        // notify with an id that is still shown replaces that notification instead of adding
        // another.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }
}
