/*
 * Describes one service and its scripts as received in JSON, mapping snake_case keys to properties
 * through SerialName.
 */
package com.app.argo.data.remote.dtos.services

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only category has a default, so decoding fails if any other key is missing.
 */
@Serializable
data class ServiceWithScriptsDto(
    val id: Int,
    val name: String,

    @SerialName("short_description")
    val shortDescription: String,

    @SerialName("initial_amount")
    val initialAmount: Double,

    val description: String,
    val category: Int? = null,

    @SerialName("image_for_retrieve")
    val imageForRetrieve: String,

    val scripts: List<ServiceScriptDto>
)
