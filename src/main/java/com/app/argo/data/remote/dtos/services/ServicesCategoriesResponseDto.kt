/*
 * Carries one page of service categories, where missing next or previous links decode as null.
 */
package com.app.argo.data.remote.dtos.services

import kotlinx.serialization.Serializable

@Serializable
data class ServicesCategoriesResponseDto(
    val count: Int,
    val next: String?=null,
    val previous: String?=null,
    val results: List<ServiceCategoryDto>
)
