/*
 * Koin definition building AuthViewModel from auth and profile use cases, the shared-preference
 * manager and the PublicUseCase type.
 */
package app.di

import app.auth.listeners.AuthViewModel
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.usecase.publics.PublicUseCase
import com.app.argo.domain.usecase_interfaces.IAuthUseCase
import com.app.argo.domain.usecase_interfaces.IProfileUseCase
import org.koin.core.definition.Definition

val AuthViewModelDefinition: Definition<AuthViewModel> = {
    AuthViewModel(
        get<IAuthUseCase>(),
        get<IProfileUseCase>(),
        get<SharedPrefManager>(),
        get<PublicUseCase>()
    )
}
