/*
 * Koin definition creating TaskUseCase over the ITaskRepository binding from the container.
 */
package app.di

import app.tasks.TaskUseCase
import com.app.argo.domain.repository.ITaskRepository
import org.koin.core.definition.Definition

val TaskRepositoryDefinition: Definition<TaskUseCase> = { TaskUseCase(get<ITaskRepository>()) }
