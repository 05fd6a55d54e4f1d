/*
 * Holds a room search result count and its list of matched rooms.
 */
package com.app.argo.data.remote.dtos.websocket

data class RoomsEmployeesResponse(
    val count: Int,
    val results: List<SearchedRooms>
)
