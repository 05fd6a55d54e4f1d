/*
 * An id-and-name pair that Usage uses for both project and building.
 */
package com.app.argo.domain.models.response.client_retrieve

data class Project(
    val id : Int,
    val name : String,
)
