/*
 * Koin definition constructing ClientsUseCaseImpl over the ClientsRepository binding, resolved
 * from the container at creation time.
 */
package app.di

import com.app.argo.domain.repository.ClientsRepository
import com.app.argo.domain.usecase_interfaces.clients.ClientsUseCaseImpl
import org.koin.core.definition.Definition

val ClientsUseCaseDefinition: Definition<ClientsUseCaseImpl> = {
    ClientsUseCaseImpl(get<ClientsRepository>())
}
