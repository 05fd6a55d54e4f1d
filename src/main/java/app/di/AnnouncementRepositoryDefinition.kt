/*
 * Koin definition that constructs GetAnnouncementPageUseCase from the IAnnouncementRepository
 * binding, resolved each time this definition body executes.
 */
package app.di

import announcement.usecase.GetAnnouncementPageUseCase
import com.app.argo.domain.repository.IAnnouncementRepository
import org.koin.core.definition.Definition

val AnnouncementRepositoryDefinition: Definition<GetAnnouncementPageUseCase> = {
    GetAnnouncementPageUseCase(get<IAnnouncementRepository>())
}
