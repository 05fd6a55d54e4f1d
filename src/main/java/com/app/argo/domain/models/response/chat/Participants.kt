/*
 * Records a room participant's user id and whether they are online.
 */
package com.app.argo.domain.models.response.chat

data class Participants(val user_id: Int, val is_online: Boolean)
