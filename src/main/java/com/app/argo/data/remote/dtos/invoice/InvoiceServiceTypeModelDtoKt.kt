/*
 * Converts a service type transfer object into its domain model by copying the name and value
 * unchanged.
 */
package com.app.argo.data.remote.dtos.invoice

import com.app.argo.domain.models.response.invoice.InvoiceServiceTypeModel

fun InvoiceServiceTypeModelDto.toDomain(): InvoiceServiceTypeModel {
    return InvoiceServiceTypeModel(
        name = name,
        value = value
    )
}
