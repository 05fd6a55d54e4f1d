/*
 * Holds one service with its scripts and a display form of its amount.
 */
package com.app.argo.domain.models.response.services

data class ServiceWithScripts(
    val id: Int,
    val name: String,
    val shortDescription: String,
    val initialAmount: Double,
    val description: String,
    val category: Int? = null,
    val imageForRetrieve: String,
    val scripts: List<ServiceScript>
) {
    val formattedInitialAmount: String
        get() = if (initialAmount % 1 == 0.0) {
            initialAmount.toInt().toString()
        } else {
            String.format("%.2f", initialAmount)
        }
}
