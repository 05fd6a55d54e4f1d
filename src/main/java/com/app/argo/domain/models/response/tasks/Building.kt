/*
 * Pairs a Long id with a non-null name string.
 */
package com.app.argo.domain.models.response.tasks

data class Building(
    val id: Long,
    val name: String,
)
