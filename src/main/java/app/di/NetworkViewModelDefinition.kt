/*
 * Koin definition creating PlaceholderNoInternetViewModel with the NetworkManager binding, the
 * only dependency it is given here.
 */
package app.di

import app.error.PlaceholderNoInternetViewModel
import com.app.argo.domain.manager_interfaces.NetworkManager
import org.koin.core.definition.Definition

val NetworkViewModelDefinition: Definition<PlaceholderNoInternetViewModel> = {
    PlaceholderNoInternetViewModel(
        get<NetworkManager>()
    )
}
