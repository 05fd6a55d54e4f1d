package com.app.argo.data.remote.dtos.client_chat

import a9.b_2

/**
 * Each b_2 annotation string repeats its property name exactly.
 */
data class UnitResponseDto(
    @b_2("id")
    val id: Int,
    @b_2("name")
    val name: String
)
