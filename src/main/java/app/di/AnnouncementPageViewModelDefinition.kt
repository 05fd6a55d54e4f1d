/*
 * Koin definition creating AnnouncementViewModel with the IGetAnnouncementPageUseCase that Koin
 * resolves from the current scope.
 */
package app.di

import app.announcement.AnnouncementViewModel
import com.app.argo.domain.usecase_interfaces.IGetAnnouncementPageUseCase
import org.koin.core.definition.Definition

val AnnouncementPageViewModelDefinition: Definition<AnnouncementViewModel> = { AnnouncementViewModel(get<IGetAnnouncementPageUseCase>()) }
