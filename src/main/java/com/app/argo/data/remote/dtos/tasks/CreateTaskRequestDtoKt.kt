/*
 * Converts task-creation requests between the domain model and the Gson DTO in both directions.
 * Every field but media is copied unchanged, while media passes through separate list converters
 * in each direction.
 */
@file:JvmName("CreateTaskRequestDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.requests.CreateTaskRequest

/**
 * Builds the DTO whose annotated keys form the outgoing request body.
 */
fun CreateTaskRequest.fromDomain(): CreateTaskRequestDto =
    CreateTaskRequestDto(
        name = this.name,
        description = this.description,
        performer = this.performer,
        unit = this.unit,
        client = this.client,
        serviceType = this.serviceType,
        price = this.price,
        isInformClientViaPush = this.isInformClientViaPush,
        media = this.media.fromDomain()
    )

/**
 * Reverses fromDomain, so a round trip keeps every scalar field equal, and media depends only on
 * its list converters.
 */
fun CreateTaskRequestDto.toDomain(): CreateTaskRequest =
    CreateTaskRequest(
        name = this.name,
        description = this.description,
        performer = this.performer,
        unit = this.unit,
        client = this.client,
        serviceType = this.serviceType,
        price = this.price,
        isInformClientViaPush = this.isInformClientViaPush,
        media = this.media.toDomain()
    )
