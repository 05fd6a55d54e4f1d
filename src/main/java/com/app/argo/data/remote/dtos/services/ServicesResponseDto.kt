/*
 * Holds one decoded page of services; absent next or previous keys decode to null.
 */
package com.app.argo.data.remote.dtos.services

import kotlinx.serialization.Serializable

@Serializable
data class ServicesResponseDto(
    val count: Int,
    val next: String? = null,
    val previous: String? = null,
    val results: List<ServiceDto>
)
