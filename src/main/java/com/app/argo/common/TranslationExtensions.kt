package com.app.argo.common

import com.app.argo.common.models.AppTranslation

/**
 * getTranslate called on the list itself, as most screens write it: the phrase's translation, or
 * "" when the list has none.
 */
fun List<AppTranslation>.getTranslate(idPhrase: String): String = getTranslate(this, idPhrase)
