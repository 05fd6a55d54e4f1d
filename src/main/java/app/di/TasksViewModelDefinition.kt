package app.di

import app.tasks.TasksViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TasksViewModelDefinition : Function2<Scope, ParametersHolder, TasksViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : TasksViewModel {
        // Builds app.tasks.TasksViewModel from one scope lookup; parameters are ignored.
        return TasksViewModel(scope.get())
    }
}
