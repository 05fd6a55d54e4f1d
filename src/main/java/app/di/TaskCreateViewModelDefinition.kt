/*
 * Koin definition building TaskCreateViewModel from eight use cases: the task and chat interfaces
 * plus the clients, projects, buildings, units, payments and employees use cases.
 */
package app.di

import app.tasks.TaskCreateViewModel
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.ITaskUseCase
import com.app.argo.domain.usecase_interfaces.buildings.BuildingsUseCase
import com.app.argo.domain.usecase_interfaces.clients.ClientsUseCase
import com.app.argo.domain.usecase_interfaces.employees.EmployeesUseCase
import com.app.argo.domain.usecase_interfaces.payments.PaymentsUseCase
import com.app.argo.domain.usecase_interfaces.projects.ProjectsUseCase
import com.app.argo.domain.usecase_interfaces.units.UnitsUseCase
import org.koin.core.definition.Definition

val TaskCreateViewModelDefinition: Definition<TaskCreateViewModel> = {
    TaskCreateViewModel(
        get<ITaskUseCase>(),
        get<IChatUseCase>(),
        get<ClientsUseCase>(),
        get<ProjectsUseCase>(),
        get<BuildingsUseCase>(),
        get<UnitsUseCase>(),
        get<PaymentsUseCase>(),
        get<EmployeesUseCase>(),
    )
}
