/*
 * Holds a unit's id and name together with its list of inventory items.
 */
package com.app.argo.common.models

data class InfoUnit(
    val id: Int,
    val name: String,
    val inventory: List<Inventory>
)
