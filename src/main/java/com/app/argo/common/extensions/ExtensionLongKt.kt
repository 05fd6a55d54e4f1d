package com.app.argo.common.extensions

/**
 * Converts [Long] size to MB and checks whether it is at least 15 mb
 *
 * @return if size is 15mb or more return [true] else [false]
 */
fun Long.moreThan15Mb(): Boolean {
    // Integer division floors each step. 15728640 bytes gives 15 (true), while 15728639 gives 14
    // (false).
    return this / 1024 / 1024 >= 15
}
