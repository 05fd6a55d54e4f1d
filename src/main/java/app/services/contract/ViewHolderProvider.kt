package app.services.contract

import binding.ViewHolderBinding

/**
 * Exposes the view binding held by an implementing view holder.
 */
interface ViewHolderProvider {
    fun getHolder(): ViewHolderBinding
}
