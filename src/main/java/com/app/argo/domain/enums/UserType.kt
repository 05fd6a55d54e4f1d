/*
 * Maps user kinds to strings matching MessageRole's, plus NONE.
 */
package com.app.argo.domain.enums

enum class UserType(val type: String)  {
    CLIENT("client"),
    EMPLOYEE("management_company_employee"),
    NONE("none"),
}
