/*
 * Carries a service type's display name and integer value, where the value defaults to -1.
 */
package com.app.argo.data.remote.dtos.invoice

data class InvoiceServiceTypeModelDto(
    val name: String = "",
    val value: Int = -1
)
