/*
 * Holds one client's details, with nullable email, phone and passport, plus that client's unit
 * usages.
 */
package com.app.argo.domain.models.response.client_retrieve

data class ClientRetrieveResponse(
    val id : Int,
    val is_archived : Boolean,
    val first_name : String,
    val last_name : String,
    val email : String?,
    val phone : String?,
    val passport : String?,
    val usages : List<Usage>,
)
