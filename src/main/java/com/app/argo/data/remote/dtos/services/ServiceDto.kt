/*
 * Describes one service as kotlinx.serialization decodes it, renaming snake_case JSON keys.
 */
package com.app.argo.data.remote.dtos.services

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only category may be missing from the JSON; it then becomes null.
 */
@Serializable
data class ServiceDto(
    val id: Int,
    val name: String,
    @SerialName("short_description")
    val shortDescription: String,
    @SerialName("initial_amount")
    val initialAmount: String,
    val category: Int? = null,
    @SerialName("image_for_list")
    val imageForList: String,
    val order: Int
)
