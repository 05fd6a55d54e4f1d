/*
 * Wraps a single integer file id, which is mutable because it is a var.
 */
package com.app.argo.domain.models.response.tasks

data class TaskCreateImageId(
    var backgroundFileId: Int
)
