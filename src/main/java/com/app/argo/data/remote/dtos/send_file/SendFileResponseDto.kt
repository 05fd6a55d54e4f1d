package com.app.argo.data.remote.dtos.send_file

/**
 * DTO для ответа на отправку файла.
 * 1:1 с полями JSON. Имена — в camelCase.
 */
data class SendFileResponseDto(
    val id: Int,
    val url: String
)
