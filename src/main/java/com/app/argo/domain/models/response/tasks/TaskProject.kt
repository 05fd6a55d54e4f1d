/*
 * Identifies a task's project by numeric id and display name.
 */
package com.app.argo.domain.models.response.tasks

data class TaskProject(
    val id:Long,
    val name:String
)
