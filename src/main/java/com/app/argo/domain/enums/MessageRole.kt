/*
 * Maps the two chat sender roles to their wire strings.
 */
package com.app.argo.domain.enums

enum class MessageRole(val string: String)  {
    EMPLOYEE("management_company_employee"),
    CLIENT("client"),
}
