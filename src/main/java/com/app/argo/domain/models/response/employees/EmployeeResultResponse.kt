/*
 * Holds one employee's numeric id with first and last name only.
 */
package com.app.argo.domain.models.response.employees

data class EmployeeResultResponse(
    val id: Int,
    val firstName: String,
    val lastName: String
)
