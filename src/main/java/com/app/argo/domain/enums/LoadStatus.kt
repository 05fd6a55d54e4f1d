/*
 * Lists load states, each carrying a lowercase string form.
 */
package com.app.argo.domain.enums

enum class LoadStatus(val string: String) {
    LOADING("loading"), SUCCESS("success"), ERROR("error"), NONE("none")
}
