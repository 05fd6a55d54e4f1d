/*
 * Holds one translated phrase; as a plain class, instances compare by identity.
 */
package com.app.argo.common.models

class AppTranslation(
    val id: Int,
    val phrase_title: String,
    val translation: String
)
