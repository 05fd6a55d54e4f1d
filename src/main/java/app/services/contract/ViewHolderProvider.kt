/*
 * Exposes an adapter delegate's view-binding holder, leaving its item and binding types
 * unspecified.
 */
package app.services.contract

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

interface ViewHolderProvider {
    fun getHolder(): AdapterDelegateViewBindingViewHolder<*, *>
}
