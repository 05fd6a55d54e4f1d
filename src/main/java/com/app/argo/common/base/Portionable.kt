/*
 * Pairs a paging offset with a callback that loads the next portion, and get builds one from a
 * fixed offset and a lambda.
 */
package com.app.argo.common.base

interface Portionable {
    val portionOffset: Int
    fun onLoadPortion()

    companion object {
        fun get(offset: Int, onLoadPortion: () -> Unit): Portionable {
            return object : Portionable {
                override val portionOffset: Int = offset
                override fun onLoadPortion() {
                    onLoadPortion.invoke()
                }
            }
        }
    }
}
