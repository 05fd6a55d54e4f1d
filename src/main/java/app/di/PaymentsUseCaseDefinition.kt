/*
 * Koin definition constructing PaymentsUseCaseImpl over the PaymentsRepository binding, resolved
 * from the container at creation time.
 */
package app.di

import com.app.argo.domain.repository.PaymentsRepository
import com.app.argo.domain.usecase_interfaces.payments.PaymentsUseCaseImpl
import org.koin.core.definition.Definition

val PaymentsUseCaseDefinition: Definition<PaymentsUseCaseImpl> = {
    PaymentsUseCaseImpl(get<PaymentsRepository>())
}
