/*
 * Holds a success flag, an offset, a possibly null task list and an isLastTasks flag that defaults
 * to false.
 */
package com.app.argo.domain.models.response.tasks

data class TasksResponse(
    val isSuccess:Boolean,
    val isLastTasks:Boolean=false,
    val offset:Int,
    val tasks:List<Task>?
)
