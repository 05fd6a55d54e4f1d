/*
 * Pairs a name with an integer value, and equality compares both fields.
 */
package com.app.argo.domain.models.response.payments

data class ServiceTypeResultResponse(val name: String, val value: Int)
