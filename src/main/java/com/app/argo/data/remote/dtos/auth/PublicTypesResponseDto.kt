package com.app.argo.data.remote.dtos.auth

import com.google.gson.annotations.SerializedName as JsonName

/**
 * A plain class, not a data class, so equals compares identity and there is no copy.
 */
class PublicTypesResponseDto(
    @JsonName("id")
    val id: Int,
    @JsonName("name")
    val name: String,
    @JsonName("logo")
    val logo: String,
    @JsonName("phone")
    val phone: String,
    @JsonName("email")
    val email: String,
    @JsonName("address")
    val address: String,
    @JsonName("subdomain")
    val subdomain: String
)
