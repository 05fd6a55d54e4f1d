/*
 * Holds one public entry's id, name, logo, contact fields and subdomain. It is a plain class
 * rather than a data class, so it compares by identity.
 */
package com.app.argo.data.remote.dtos.auth

import com.google.gson.annotations.SerializedName

class PublicTypesResponseDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("subdomain")
    val subdomain: String
)
