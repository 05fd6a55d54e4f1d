package com.app.argo.common.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats [Date] for display in the app
 *
 * @return formatted date
 *         Format: HH:mm d MMM yyyy
 */
fun Date.toAppFormat(): String {
    // "HH" is the 24-hour clock. Month names follow the device
    // locale.
    val sdf = SimpleDateFormat("HH:mm d MMM yyyy", Locale.getDefault())
    return sdf.format(this)
}
