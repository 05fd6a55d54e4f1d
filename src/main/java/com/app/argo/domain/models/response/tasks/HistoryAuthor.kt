/*
 * Holds only the first and last name of a History entry's author.
 */
package com.app.argo.domain.models.response.tasks

data class HistoryAuthor(
    val firstName: String,
    val lastName: String,
)
