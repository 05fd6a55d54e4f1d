/*
 * Names one task performer by id, first name and last name.
 */
package com.app.argo.domain.models.response.tasks

data class TaskPerformer(
    val id: Long,
    val firstName: String,
    val lastName: String
)
