/*
 * Holds one client record from the remote data layer, with its optional contact fields and its
 * list of usages.
 */
package com.app.argo.data.remote.dtos.client_retrieve

data class ClientRetrieveResponseDto(
    val id: Int,
    val is_archived: Boolean,
    val first_name: String,
    val last_name: String,
    val email: String?,
    val phone: String?,
    val passport: String?,
    val usages: List<UsageDto>
)
