/*
 * Koin definition that builds an AnnouncementDetailedViewModel, resolving its
 * detailed-announcement use case from the container by interface type.
 */
package app.di

import app.announcement.AnnouncementDetailedViewModel
import com.app.argo.domain.usecase_interfaces.IGetAnnouncementDetailedUseCase
import org.koin.core.definition.Definition

val AnnouncementDetailViewModelDefinition: Definition<AnnouncementDetailedViewModel> = {
    AnnouncementDetailedViewModel(get<IGetAnnouncementDetailedUseCase>())
}
