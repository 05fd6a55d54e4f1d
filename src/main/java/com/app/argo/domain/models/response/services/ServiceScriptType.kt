/*
 * Lists three script types, each tied to a fixed string value.
 */
package com.app.argo.domain.models.response.services

enum class ServiceScriptType(val value: String) {
    LINK("link"),
    QUICK_MESSAGE("quick_chat_message"),
    FILE("file")
}
