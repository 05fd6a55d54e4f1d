/*
 * Koin definition for ErrorViewModel, injecting the ErrorManager class and the ICompanyInfoUseCase
 * interface, both resolved from the container.
 */
package app.di

import app.error.ErrorViewModel
import com.app.argo.data.managers.ErrorManager
import com.app.argo.domain.usecase_interfaces.ICompanyInfoUseCase
import org.koin.core.definition.Definition

val CompanyInfoViewModelDefinition: Definition<ErrorViewModel> = {
    ErrorViewModel(
        get<ErrorManager>(),
        get<ICompanyInfoUseCase>()
    )
}
