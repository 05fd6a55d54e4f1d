/*
 * Lists the four task states, from pending through completed or canceled.
 */
package com.app.argo.domain.models

enum class TaskStatus {
    PENDING, IN_PROGRESS, COMPLETED, CANCELED
}
