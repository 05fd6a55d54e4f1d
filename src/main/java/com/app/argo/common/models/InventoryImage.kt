/*
 * Holds one image URL of an inventory item, with its id and ordering value.
 */
package com.app.argo.common.models

data class InventoryImage(
    val id: Int,
    val url: String,
    val ordering_value: Int
)
