package app.di

import app.tasks.TaskActionViewModel
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.ITaskUseCase
import org.koin.core.definition.Definition

/**
 * The two dependencies are positional, so their order must match the TaskActionViewModel
 * constructor.
 */
val TaskActionViewModelDefinition: Definition<TaskActionViewModel> = {
    TaskActionViewModel(get<IChatUseCase>(), get<ITaskUseCase>())
}
