/*
 * Carries a success flag, an optional task, attachment strings and history; as a plain class it
 * has no generated equals or copy.
 */
package com.app.argo.domain.models.response.tasks

class TaskDetailResponse(
    val isSuccess: Boolean,
    val task: Task?,
    val attachments: List<String>,
    val history: List<History>
)
