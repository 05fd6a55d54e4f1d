/*
 * Request model whose only field is an integer client value, used when creating a room.
 */
package com.app.argo.domain.models.requests

data class CreateRoomWithClientRequest(
    val client: Int,
)
