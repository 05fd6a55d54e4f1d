/*
 * One client usage: its unit, a client type, optional contract and rental dates kept as strings,
 * and a project and a building.
 */
package com.app.argo.data.remote.dtos.client_retrieve

import com.app.argo.domain.models.response.client_chat.Unit

data class UsageDto(
    val unit: Unit,
    val client_type: String,
    val sales_contract_date: String?,
    val rental_period_start_date: String?,
    val rental_period_end_date: String?,
    val project: ProjectDto,
    val building: ProjectDto
)
