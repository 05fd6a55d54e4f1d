package com.app.argo.data.remote.dtos.buildings

import com.google.gson.annotations.SerializedName as b_2

/**
 * Keys in the b_2 annotations must match the payload's field names; renaming a property alone
 * keeps the same key.
 */
data class BuildingDto(
    @field:b_2("id")
    val id: Long,
    @field:b_2("name")
    val name: String
)
