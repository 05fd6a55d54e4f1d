/*
 * Koin definition constructing UnitsUseCaseImpl over the UnitsRepository binding resolved from the
 * container.
 */
package app.di

import com.app.argo.domain.repository.UnitsRepository
import com.app.argo.domain.usecase_interfaces.units.UnitsUseCaseImpl
import org.koin.core.definition.Definition

val UnitsUseCaseDefinition: Definition<UnitsUseCaseImpl> = {
    UnitsUseCaseImpl(get<UnitsRepository>())
}
