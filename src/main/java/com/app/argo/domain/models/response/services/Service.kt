/*
 * Holds one service record; only its category field is nullable.
 */
package com.app.argo.domain.models.response.services

data class Service(
    val id: Int,
    val name: String,
    val shortDescription: String,
    val initialAmount: Int,
    val category: Int?,
    val imagesForList: String,
    val order: Int
)
