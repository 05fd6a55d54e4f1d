/*
 * Carries a service script's type, name and action as serialized text.
 */
package com.app.argo.data.remote.dtos.services

import kotlinx.serialization.Serializable

@Serializable
data class ServiceScriptDto(
    val type: String,
    val name: String,
    val action: String
)
