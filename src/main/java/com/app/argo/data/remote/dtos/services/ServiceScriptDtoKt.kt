@file:JvmName("ServiceScriptDtoKt")

package com.app.argo.data.remote.dtos.services

import com.app.argo.domain.models.response.services.ServiceScript
import com.app.argo.domain.models.response.services.ServiceScriptType

/**
 * first throws NoSuchElementException when no ServiceScriptType value matches, so one unknown type
 * fails the whole list mapping.
 */
fun ServiceScriptDto.toDomain() =
    ServiceScript(
        ServiceScriptType.values().first { it.value == type },
        name,
        action
    )

fun List<ServiceScriptDto>.toDomain() = map { serviceScriptDto -> serviceScriptDto.toDomain() }
