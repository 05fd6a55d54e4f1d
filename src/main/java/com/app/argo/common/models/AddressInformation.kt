/*
 * Groups a project and building with a unit and its inventory.
 */
package com.app.argo.common.models

data class AddressInformation(
    val project: InfoAddress,
    val building: InfoAddress,
    val unit: InfoUnit
)
