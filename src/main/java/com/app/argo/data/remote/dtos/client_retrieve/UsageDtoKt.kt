@file:JvmName("UsageDtoKt")

package com.app.argo.data.remote.dtos.client_retrieve

import com.app.argo.domain.models.response.client_retrieve.Usage

fun UsageDto.toDomain(): Usage{
    // Only sales_contract_date gets a default: a null value becomes an empty string, while null
    // rental dates stay null.
    return Usage(
        unit = unit,
        client_type = client_type,
        sales_contract_date = sales_contract_date?:"",
        rental_period_start_date = rental_period_start_date,
        rental_period_end_date = rental_period_end_date,
        project = project.toDomain(),
        building = building.toDomain()
    )
}
