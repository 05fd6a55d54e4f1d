/*
 * Project entry of id, name and an isEmpty flag, and data-class equality compares all three
 * fields.
 */
package com.app.argo.domain.models.response.projects

data class ProjectResultResponse(val id: Int, val name: String, val isEmpty: Boolean)
