/*
 * Holds a task count and task list, plus a success flag declared outside the primary constructor.
 */
package com.app.argo.domain.models.response.tasks

data class TaskResponse(
    val count: Int,
    val tasks: List<Task>
) {
    var isSuccessfully = true
    /**
     * Sets only the flag by default, with count 0 and no tasks; the flag is left out of equals,
     * hashCode and copy.
     */
    constructor(
    isSuccessfully:Boolean,
    count:Int = 0,
    tasks: List<Task> = emptyList()
    ) : this(count,tasks){
        this.isSuccessfully = isSuccessfully
    }
}
