/*
 * Identifies a task's unit by numeric id and display name.
 */
package com.app.argo.domain.models.response.tasks

data class TaskUnit(
    val id: Long,
    val name: String
)
