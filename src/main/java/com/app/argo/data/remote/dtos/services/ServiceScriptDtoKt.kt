@file:JvmName("ServiceScriptDtoKt")

package com.app.argo.data.remote.dtos.services

import com.app.argo.domain.models.response.services.ServiceScript
import com.app.argo.domain.models.response.services.ServiceScriptType

/**
 * first throws NoSuchElementException when no ServiceScriptType value matches; the list mapping
 * skips scripts with an unknown type.
 */
fun ServiceScriptDto.toDomain() =
    ServiceScript(
        ServiceScriptType.values().first { it.value == type },
        name,
        action
    )

fun List<ServiceScriptDto>.toDomain() = filter { serviceScriptDto ->
    ServiceScriptType.values().any { it.value == serviceScriptDto.type }
}.map { serviceScriptDto -> serviceScriptDto.toDomain() }
