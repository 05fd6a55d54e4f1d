package app.di

import com.app.argo.domain.manager_interfaces.FileManager
import com.app.argo.domain.usecase.services.ServicesUseCase
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition
import servicedetail.ServiceDetailViewModel

/**
 * The chat use case is a factory, so each service screen gets its own download state.
 */
val ServiceDetailViewModelDefinition: Definition<ServiceDetailViewModel> = {
    ServiceDetailViewModel(
        androidApplication(),
        get<ServicesUseCase>(),
        get<IChatUseCase>(),
        get<FileManager>()
    )
}
