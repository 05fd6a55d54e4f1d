package com.app.argo.data.remote.dtos.services

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO категории услуг:
 * { id, name, short_description, order }
 *
 * Имя JSON-поля `short_description` задано явно через @SerialName.
 */
@Serializable
data class ServiceCategoryDto(
    val id: Int,
    val name: String,
    @SerialName("short_description")
    val shortDescription: String,
    val order: Int
)
