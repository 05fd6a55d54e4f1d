/*
 * Holds one filter row's translation key, an orderBy string and its text and background colors for
 * default and selected states.
 */
package com.app.argo.common.popup_filter.adapters

import android.graphics.Color

data class ItemPopupFilter(
    val id: Int = 0,
    var text: String = "",
    var orderBy: String = "",
    var defColorText: Int = Color.BLACK,
    var selectColorText: Int = Color.BLACK,
    var defColorBackground: Int = Color.WHITE,
    var selectColorBackground: Int = Color.GRAY,
)
