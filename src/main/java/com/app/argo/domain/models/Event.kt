package com.app.argo.domain.models

/** A chat-socket request that carries only its type, e.g. `clients/get_notification_count_v2`. */
data class Event(
    val type: String
)
