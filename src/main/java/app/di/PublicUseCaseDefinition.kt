/*
 * Koin definition for PublicUseCaseImpl over PublicRepository; being internal, it is visible only
 * within this Kotlin module.
 */
package app.di

import com.app.argo.domain.repository.PublicRepository
import com.app.argo.domain.usecase.publics.PublicUseCaseImpl
import org.koin.core.definition.Definition

internal val PublicUseCaseDefinition: Definition<PublicUseCaseImpl> = {
    PublicUseCaseImpl(get<PublicRepository>())
}
