/*
 * Converts between pixels and dp by dividing or multiplying by density, truncating toward zero.
 */
package com.app.argo.common.extensions

fun Int.pxToDp(density: Float): Int {
    return (this / density).toInt()
}

fun Int.dpToPx(density: Float): Int {
    return (this * density).toInt()
}
