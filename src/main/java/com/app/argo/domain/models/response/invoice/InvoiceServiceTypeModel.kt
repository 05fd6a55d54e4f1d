/*
 * Pairs a service type name with an integer value; defaults allow no-argument construction.
 */
package com.app.argo.domain.models.response.invoice

data class InvoiceServiceTypeModel(
    val name: String = "",
    val value: Int = -1
)
