/*
 * Message model whose only field, type, defaults to the UPDATE_EMPLOYEE_STATUS message type
 * string.
 */
package com.app.argo.domain.models

import com.app.argo.domain.enums.MessageType

data class UpdateStatusEmployee(
    val type: String = MessageType.UPDATE_EMPLOYEE_STATUS.string
)
