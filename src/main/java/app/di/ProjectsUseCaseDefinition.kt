/*
 * Koin definition constructing ProjectsUseCaseImpl over the ProjectsRepository binding, resolved
 * from the container at creation time.
 */
package app.di

import com.app.argo.domain.repository.ProjectsRepository
import com.app.argo.domain.usecase_interfaces.projects.ProjectsUseCaseImpl
import org.koin.core.definition.Definition

val ProjectsUseCaseDefinition: Definition<ProjectsUseCaseImpl> = {
    ProjectsUseCaseImpl(get<ProjectsRepository>())
}
