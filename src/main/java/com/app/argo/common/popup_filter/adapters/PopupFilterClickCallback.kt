/*
 * Receives a clicked filter row's view, adapter position and item, typed as T.
 */
package com.app.argo.common.popup_filter.adapters

import android.view.View

interface PopupFilterClickCallback<T> {
    fun onItemClick(view: View, position: Int, item: T)
}
