/*
 * One page of clients with counts, nullable next and previous strings, and mutable results.
 */
package com.app.argo.domain.models.response.clients

class ClientsResponse(
    val count : Int,
    val next : String?,
    val previous : String?,
    val results : MutableList<ClientResultResponse>,
    val total: Int,
)
