/*
 * Koin definition that constructs GetAnnouncementDetailedUseCase over whichever
 * IAnnouncementRepository binding the container holds when this body runs.
 */
package app.di

import announcement.usecase.GetAnnouncementDetailedUseCase
import com.app.argo.domain.repository.IAnnouncementRepository
import org.koin.core.definition.Definition

val AnnouncementRemoteSourceDefinition: Definition<GetAnnouncementDetailedUseCase> = {
    GetAnnouncementDetailedUseCase(get<IAnnouncementRepository>())
}
