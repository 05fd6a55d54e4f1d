/*
 * Pairs a country name with an integer value as immutable properties.
 */
package com.app.argo.domain.models.response.client_retrieve

data class Country(
    val name : String,
    val value : Int,
)
