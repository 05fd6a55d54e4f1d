@file:JvmName("SendFileResponseDtoKt")

package com.app.argo.data.remote.dtos.send_file

import com.app.argo.domain.models.response.send_file.SendFileResponse

/**
 * Маппер из DTO в доменную модель.
 */
fun SendFileResponseDto.toDomain(): SendFileResponse = SendFileResponse(
    id = id,
    url = url
)
