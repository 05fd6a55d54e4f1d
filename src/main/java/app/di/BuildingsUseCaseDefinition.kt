/*
 * Koin definition constructing BuildingsUseCaseImpl over the BuildingsRepository that the
 * container resolves when this body runs.
 */
package app.di

import com.app.argo.domain.repository.BuildingsRepository
import com.app.argo.domain.usecase_interfaces.buildings.BuildingsUseCaseImpl
import org.koin.core.definition.Definition

val BuildingsUseCaseDefinition: Definition<BuildingsUseCaseImpl> = {
    BuildingsUseCaseImpl(get<BuildingsRepository>())
}
