/*
 * One inventory item with its quantity, ordering value and attached images.
 */
package com.app.argo.common.models

data class Inventory(
    val id: Int,
    val title: String,
    val quantity: Int,
    val ordering_value: Int,
    val images: List<InventoryImage>
)
