/*
 * Ties a unit to how a client holds it: client type, sales contract date, nullable rental start
 * and end dates, project and building.
 */
package com.app.argo.domain.models.response.client_retrieve

data class Usage(
    val unit: com.app.argo.domain.models.response.client_chat.Unit,
    val client_type : String,
    val sales_contract_date : String,
    val rental_period_start_date : String?,
    val rental_period_end_date : String?,
    val project : Project,
    val building : Project,
)
