/*
 * Koin definition constructing EmployeesUseCaseImpl over the EmployeesRepository binding, resolved
 * from the container at creation time.
 */
package app.di

import com.app.argo.domain.repository.EmployeesRepository
import com.app.argo.domain.usecase_interfaces.employees.EmployeesUseCaseImpl
import org.koin.core.definition.Definition

val EmployeesUseCaseDefinition: Definition<EmployeesUseCaseImpl> = {
    EmployeesUseCaseImpl(get<EmployeesRepository>())
}
