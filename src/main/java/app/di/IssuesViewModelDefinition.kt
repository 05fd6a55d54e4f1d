package app.di

import app.issues.IssuesViewModel
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.ITaskUseCase
import org.koin.core.definition.Definition

/**
 * The two dependencies are positional, so their order must match the IssuesViewModel constructor.
 */
val IssuesViewModelDefinition: Definition<IssuesViewModel> = {
    IssuesViewModel(get<ITaskUseCase>(), get<IChatUseCase>())
}
