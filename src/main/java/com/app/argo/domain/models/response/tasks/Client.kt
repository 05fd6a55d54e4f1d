/*
 * Holds a client's Long id and non-null first and last names.
 */
package com.app.argo.domain.models.response.tasks

data class Client(
    val id: Long,
    val firstName: String,
    val lastName: String
)
