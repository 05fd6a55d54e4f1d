/*
 * Card-addition response holding one url, with no SerializedName annotations.
 */
package com.app.argo.data.remote.dtos.card

data class AddCardResponseDataDto(
    val url: String
)
