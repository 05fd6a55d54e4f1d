/*
 * Pairs an id with a name; used for both project and building.
 */
package com.app.argo.common.models

data class InfoAddress(
    val id: Int,
    val name: String
)
