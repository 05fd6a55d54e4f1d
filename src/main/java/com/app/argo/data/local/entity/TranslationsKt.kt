/*
 * Copies the three fields between the Room Translations row and the AppTranslation domain model in
 * either direction; the JvmName fixes the Java class name for these functions.
 */
@file:JvmName("TranslationsKt")

package com.app.argo.data.local.entity

import com.app.argo.common.models.AppTranslation

fun Translations.toDomain(): AppTranslation {
    return AppTranslation(
        id = this.id,
        phrase_title = this.phrase_title,
        translation = this.translation,
    )
}

fun AppTranslation.fromDomain(): Translations{
    return Translations(
        id = this.id,
        phrase_title = this.phrase_title,
        translation = this.translation,
    )
}
