package com.app.argo.data.remote.dtos.buildings

import com.google.gson.annotations.SerializedName

/**
 * Keys in the SerializedName annotations must match the payload's field names; renaming a property alone
 * keeps the same key.
 */
data class BuildingDto(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("name")
    val name: String
)
