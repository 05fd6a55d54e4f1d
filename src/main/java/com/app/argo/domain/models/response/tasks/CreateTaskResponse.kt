/*
 * Holds a created task, with performer, unit and client as plain Int values rather than objects.
 */
package com.app.argo.domain.models.response.tasks

data class CreateTaskResponse(
    val id: Int,
    val name: String,
    val performer: Int,
    val unit: Int,
    val client: Int,
    val status: String,
)
