/*
 * Holds one task record with its linked people, places, media and status history; only id, name,
 * status, createdAt and the two flags are non-null.
 */
package com.app.argo.domain.models.response.tasks

/**
 * Both the performer list and each entry in it may be null, so readers must check twice.
 */
data class Task(
    val id: Long,
    val name: String,
    val status: String,
    val createdAt: String,
    val performer: List<TaskPerformer?>?,
    val unit: TaskUnit?,
    val client: Client?,
    val project: TaskProject?,
    val building: Building?,
    val forMe: Boolean,
    val isInformClientViaPush: Boolean,
    val description: String?,
    val serviceType: ServiceType?,
    val price:Float?,
    val statusesHistory:List<History>?,
    val media:List<TaskMedia>?
)
