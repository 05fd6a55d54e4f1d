package app.services.contract

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ViewHolderBinding

/**
 * Exposes the view binding held by an implementing view holder.
 */
interface ViewHolderProvider {
    fun getHolder(): ViewHolderBinding<*, *>
}
