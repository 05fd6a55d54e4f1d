package app.issues.model

import com.app.argo.domain.models.TaskStatus

/**
 * One of the client's requests (appeals) as its card shows it; built by IssuesViewModel.
 * history is a var because the list screen adds the request's own first entry to it.
 */
data class IssueGroup(
    val id: Long,
    val name: String,
    val status: TaskStatus,
    val createdAt: String,
    val unit: String,
    val performers: List<String>?,
    val client: String,
    val project: String,
    val building: String,
    val description: String,
    val forMe: Boolean,
    val serviceType: String?,
    val informClientViaPush: Boolean,
    val price: String,
    var history: List<IssueHistoryItem>?,
)
