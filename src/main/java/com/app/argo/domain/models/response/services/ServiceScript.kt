/*
 * Pairs a script type with its name and action string.
 */
package com.app.argo.domain.models.response.services

data class ServiceScript(
    val type: ServiceScriptType,
    val name: String,
    val action: String
)
