package app.di

import app.tasks.TaskDetailViewModel
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.ITaskUseCase
import org.koin.core.definition.Definition

/**
 * The two dependencies are positional, so their order must match the TaskDetailViewModel
 * constructor.
 */
val TaskDetailViewModelDefinition: Definition<TaskDetailViewModel> = {
    TaskDetailViewModel(get<ITaskUseCase>(), get<IChatUseCase>())
}
