package com.app.argo.domain.models.response.auth

/** A page of the management companies that the public sign-in lists. */
data class PublicResponse(
    val count: Int?,
    val next: String?,
    val previous: String?,
    val results: List<PublicTypesResponse>?
)
