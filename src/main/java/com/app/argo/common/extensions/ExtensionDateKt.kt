package com.app.argo.common.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats [Date] for display in the app
 *
 * @return formatted date
 *         Format: hh:mm d MMM yyyy
 */
fun Date.toAppFormat(): String {
    // "hh" is the 12-hour clock and the pattern has no AM/PM marker. Month names follow the device
    // locale.
    val sdf = SimpleDateFormat("hh:mm d MMM yyyy", Locale.getDefault())
    return sdf.format(this)
}
