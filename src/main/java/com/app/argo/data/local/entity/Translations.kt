/*
 * Room table row for one translated phrase, keyed by id.
 */
package com.app.argo.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Translations(
    @PrimaryKey
    val id: Int,
    val phrase_title: String,
    val translation: String
)
