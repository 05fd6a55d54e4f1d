/*
 * Pairs a name with a separate value string, both non-null.
 */
package com.app.argo.domain.models.response.tasks

data class ServiceType(
    val name: String,
    val value: String,
)
