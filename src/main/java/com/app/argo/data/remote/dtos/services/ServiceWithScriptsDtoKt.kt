/*
 * Converts a decoded service DTO into the domain ServiceWithScripts, copying each field across.
 */
package com.app.argo.data.remote.dtos.services

import com.app.argo.domain.models.response.services.ServiceWithScripts

fun ServiceWithScriptsDto.toDomain(): ServiceWithScripts =
    ServiceWithScripts(
        id = id,
        name = name,
        shortDescription = shortDescription,
        initialAmount = initialAmount,
        description = description,
        category = category,
        imageForRetrieve = imageForRetrieve,
        scripts = scripts.toDomain()
    )
