/*
 * Holds one named access section and its type, such as write.
 */
package com.app.argo.common.models

data class Section (
    val name: String,
    val type: String
)
