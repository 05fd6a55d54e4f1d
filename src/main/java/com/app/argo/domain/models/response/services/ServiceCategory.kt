/*
 * Holds one service category with its name, description and order.
 */
package com.app.argo.domain.models.response.services

data class ServiceCategory(
    val id: Int,
    val name: String,
    val shortDescription: String,
    val order: Int
)
