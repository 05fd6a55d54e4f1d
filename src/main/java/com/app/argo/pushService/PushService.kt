/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications through
 * NotificationHelper. The "type" key of the data payload picks the notification channel and the
 * extras map given to NotificationHelper.createPendingIntent. The title and body come from the
 * message's notification part. NotificationHelper also holds shared state: currentDestination and
 * notificationsEnabled decide whether a chat message is dropped, and lastNotificationId is raised
 * once per shown message before any branch reads it.
 */
package com.app.argo.pushService

import android.app.PendingIntent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber
import app.navigation.NotificationHelper

/**
 * For notification messages this runs only while the app is in the foreground, but data-only
 * messages always reach onMessageReceived.
 */
class PushService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // Logs every part of the message before any filtering, so chat messages that are dropped
        // below still appear in the log.
        Timber.d("PushMessage: \n data: ${message.data} \n notificationTitle: ${message.notification?.title} \n notificationBody: ${message.notification?.body} \n messageType: ${message.messageType} \n rawData: ${message.rawData}")

        val context = this.applicationContext

        // Calling toString on the nullable title gives the text "null" when the message has no
        // notification part, so title and body are never null but may read "null".
        val notificationTitle = message.notification?.title.toString()
        val notificationBody = message.notification?.body.toString()
        val payloadMap = message.data

        // A missing "type" key also becomes the string "null", which matches no branch and so
        // falls to else.
        val notificationType = payloadMap["type"].toString()
        Timber.d("PushMessage: type: $notificationType currentFragment: ${NotificationHelper.currentDestination}")

        // New chat messages get no notification while the chat screen is the current one
        if (notificationType == "new_message" && NotificationHelper.currentDestination == "fragment_chat" && NotificationHelper.notificationsEnabled) {
            return
        }

        // Raised only for messages that pass the chat check, so each shown notification gets an id
        // one higher than the one before, and every branch passes this new value as
        // notificationId.
        NotificationHelper.lastNotificationId++

        when (notificationType) {
            "payment_success" -> {
                // The three invoice-related types and the else branch build the same extras and
                // use the invoices channel; only their log lines differ.
                Timber.d("PushMessage: Payment success!")
                NotificationHelper.showNotification(
                    context = context,
                    title = notificationTitle,
                    body = notificationBody,
                    pendingIntent = NotificationHelper.createPendingIntent(
                        context,
                        mapOf("from notification" to "from notification to invoice")
                    ),
                    channelId = "push_notifications_argo_invoices",
                    notificationId = NotificationHelper.lastNotificationId
                )
            }
            "new_invoice" -> {
                Timber.d("PushMessage: New invoice!")
                NotificationHelper.showNotification(
                    context = context,
                    title = notificationTitle,
                    body = notificationBody,
                    pendingIntent = NotificationHelper.createPendingIntent(
                        context,
                        mapOf("from notification" to "from notification to invoice")
                    ),
                    channelId = "push_notifications_argo_invoices",
                    notificationId = NotificationHelper.lastNotificationId
                )
            }
            "payment_failure" -> {
                Timber.d("PushMessage: Payment failure!")
                NotificationHelper.showNotification(
                    context = context,
                    title = notificationTitle,
                    body = notificationBody,
                    pendingIntent = NotificationHelper.createPendingIntent(
                        context,
                        mapOf("from notification" to "from notification to invoice")
                    ),
                    channelId = "push_notifications_argo_invoices",
                    notificationId = NotificationHelper.lastNotificationId
                )
            }
            "new_message" -> {
                Timber.d("PushMessage: New message!")
                val pendingIntent: PendingIntent
                // Whether "id" is present decides the extras. With an id, the chat with that
                // client is opened, the client is named by the notification title, and isClient is
                // "false". Without an id, isClient is "true" and no chat id is passed. Boolean
                // values travel as strings.
                val clientToStartChatId = payloadMap["id"]
                if (clientToStartChatId != null) {
                    pendingIntent = NotificationHelper.createPendingIntent(
                        context,
                        mapOf(
                            "type" to notificationType,
                            "clientToStartChatId" to clientToStartChatId,
                            "clientNameToStartChat" to notificationTitle,
                            "isClient" to "false"
                        )
                    )
                } else {
                    pendingIntent = NotificationHelper.createPendingIntent(
                        context,
                        mapOf(
                            "type" to notificationType,
                            "isClient" to "true"
                        )
                    )
                }
                // Chat notifications use their own channel, apart from the invoices and tasks
                // channels.
                NotificationHelper.showNotification(
                    context = context,
                    title = notificationTitle,
                    body = notificationBody,
                    pendingIntent = pendingIntent,
                    channelId = "push_notifications_argo_chat",
                    notificationId = NotificationHelper.lastNotificationId
                )
            }
            "announcement" -> {
                Timber.d("PushMessage: Announcement!")
                // The announcement payload must carry "id"; if it is missing, !! throws a
                // NullPointerException and no notification is shown.
                val announcementId = payloadMap["id"]!!
                NotificationHelper.showNotification(
                    context = context,
                    title = notificationTitle,
                    body = notificationBody,
                    pendingIntent = NotificationHelper.createPendingIntent(
                        context,
                        mapOf(
                            "id" to announcementId
                        )
                    ),
                    channelId = "push_notifications_argo_announcements",
                    notificationId = NotificationHelper.lastNotificationId
                )
            }
            "client_issue" -> {
                // Both values are optional here; a missing one reaches the extras as the string
                // "null" through toString.
                val issueId = payloadMap["id"]
                val status = payloadMap["status"]
                NotificationHelper.showNotification(
                    context = context,
                    title = notificationTitle,
                    body = notificationBody,
                    pendingIntent = NotificationHelper.createPendingIntent(
                        context,
                        mapOf(
                            "from notification" to "to_issues",
                            "issue_id" to issueId.toString(),
                            "status" to status.toString()
                        )
                    ),
                    channelId = "push_notifications_argo_tasks",
                    notificationId = NotificationHelper.lastNotificationId
                )
            }
            "performer_issue" -> {
                // Task notifications share the tasks channel with client issues, but they route
                // with "to_task" and pass the payload id as task_id.
                val taskId = payloadMap["id"]
                NotificationHelper.showNotification(
                    context = context,
                    title = notificationTitle,
                    body = notificationBody,
                    pendingIntent = NotificationHelper.createPendingIntent(
                        context,
                        mapOf(
                            "from notification" to "to_task",
                            "task_id" to taskId.toString()
                        )
                    ),
                    channelId = "push_notifications_argo_tasks",
                    notificationId = NotificationHelper.lastNotificationId
                )
            }
            else -> {
                // Unknown or missing types are still shown, with the invoice extras and channel.
                Timber.d("PushMessage: Else!")
                NotificationHelper.showNotification(
                    context = context,
                    title = notificationTitle,
                    body = notificationBody,
                    pendingIntent = NotificationHelper.createPendingIntent(
                        context,
                        mapOf("from notification" to "from notification to invoice")
                    ),
                    channelId = "push_notifications_argo_invoices",
                    notificationId = NotificationHelper.lastNotificationId
                )
            }
        }
    }

}
