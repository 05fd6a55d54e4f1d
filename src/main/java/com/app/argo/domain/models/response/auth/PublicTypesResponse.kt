/*
 * Holds one entry's id, name, logo, contact details and subdomain as immutable values.
 */
package com.app.argo.domain.models.response.auth

data class PublicTypesResponse(
    val id: Int,
    val name: String,
    val logo: String,
    val phone: String,
    val email: String,
    val address: String,
    val subdomain: String
)
