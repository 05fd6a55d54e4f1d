/*
 * Holds one service item; amount, category and image default to null when omitted.
 */
package com.app.argo.domain.models.response.services

data class ServiceItem(
    val id: Int,
    val name: String,
    val shortDescription: String,
    val initialAmount: Int? = null,
    val category: Int? = null,
    val image: String? = null,
    val order: Int
)
