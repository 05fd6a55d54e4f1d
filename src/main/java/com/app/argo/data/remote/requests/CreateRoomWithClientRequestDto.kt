/*
 * Request body that names the client to create a room with.
 */
package com.app.argo.data.remote.requests

data class CreateRoomWithClientRequestDto(
    val client: Int
)
