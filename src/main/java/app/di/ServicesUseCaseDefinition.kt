/*
 * A Koin definition that supplies ServicesUseCaseImpl as ServicesUseCase, built from the resolved
 * ServicesRepository; internal keeps it inside this module.
 */
package app.di

import com.app.argo.domain.repository.ServicesRepository
import com.app.argo.domain.usecase.services.ServicesUseCase
import com.app.argo.domain.usecase.services.ServicesUseCaseImpl
import org.koin.core.definition.Definition

internal val ServicesUseCaseDefinition: Definition<ServicesUseCase> = {
    ServicesUseCaseImpl(get<ServicesRepository>())
}
