/*
 * Identifies one piece of task media by id and URL string.
 */
package com.app.argo.domain.models.response.tasks

data class TaskMedia(
    val id:Long,
    val url:String
)
