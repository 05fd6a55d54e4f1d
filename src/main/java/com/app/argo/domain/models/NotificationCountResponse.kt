/*
 * Notification counts read from JSON, where two fields take differently named keys through
 * SerializedName.
 */
package com.app.argo.domain.models

import com.google.gson.annotations.SerializedName

data class NotificationCountResponse(
    val type: String,
    val count: Int,
    val unread_messages_count: Int?,
    val unseen_invoice_count: Int?,
    @SerializedName("unseen_issues_count") val unseenClientIssuesCount: Int?,
    @SerializedName("unread_issues_count") val unreadEmployeeTasksCount: Int?,
) {
    /**
     * Builds a response from one count, reused as the unread message count, with an empty type and
     * the other counts null.
     */
    constructor(count: Int): this(
        type = "",
        count = count,
        unread_messages_count = count,
        unseen_invoice_count = null,
        unseenClientIssuesCount = null,
        unreadEmployeeTasksCount = null
    )
}
