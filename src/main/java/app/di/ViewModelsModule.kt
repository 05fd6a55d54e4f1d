package app.di

import app.announcement.AnnouncementDetailedViewModel
import app.announcement.AnnouncementViewModel
import app.auth.listeners.AuthViewModel
import app.chat.coroutines.ChatViewModel
import app.chat.coroutines.ClientsChatsViewModel
import app.error.ErrorViewModel
import app.error.PlaceholderNoInternetViewModel
import app.invoice.cards.CardsPaymentViewModel
import app.invoice.cards.CardsViewModel
import app.invoice.cards.ChooseMainCardViewModel
import app.invoice.cards.InvoicesViewModel
import app.invoice.cards.StatusViewModel
import app.issues.IssuesViewModel
import app.profile.viewmodel.ProfileViewModel
import app.servicechat.ServiceChatViewModel
import app.tasks2.TaskActionViewModel
import app.tasks2.TaskCreateViewModel
import app.tasks2.TaskDetailViewModel
import app.tasks2.TasksViewModel
import app.error.SplashScreenViewModel
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.common.models.AppBuildData
import com.app.argo.services.ui.list.ServicesViewModel
import org.koin.dsl.module

/**
 * View Models module
 */
internal val viewModelModule =
    module {
        // This is the only single in this module. The lambda runs on the first lookup, and every
        // later get() returns that same AppBuildData.
        single<AppBuildData> { AppBuildDataDefinition.instance }

        factory<AuthViewModel> { AuthViewModelDefinition.instance }

        factory<ProfileViewModel> { ProfileViewModelDefinition.instance }

        // Bound under the interface type only, so asking Koin for the concrete class finds no
        // definition. IUserSharedViewModel below works the same way.
        factory<IActivityViewModel> { MainViewModelDefinition.instance }

        factory<SplashScreenViewModel> { TranslationsViewModelDefinition.instance }

        factory<TasksViewModel> { TaskViewModelDefinition2.instance }

        factory<IssuesViewModel> { IssuesViewModelDefinition.instance }

        factory<TaskActionViewModel> { TaskActionViewModelDefinition.instance }

        factory<TaskDetailViewModel> { TaskDetailViewModelDefinition.instance }

        // factory runs this lambda on every lookup, so each caller gets a new ServicesViewModel.
        // get() searches all loaded modules, so servicesUseCase relies on useCaseModule being
        // loaded into the same Koin app.
        factory {
            ServicesViewModel(servicesUseCase = get())
        }
        // All three arguments are resolved each time one is created. A missing binding for any of
        // them fails the lookup when it is called, not at startup.
        factory {
            ServiceChatViewModel(
                servicesUseCase = get(),
                chatUseCase = get(),
                eventListener = get(),
            )
        }

        factory<InvoicesViewModel> { InvoicesViewModelDefinition.instance }

        factory<CardsPaymentViewModel> { CardsPayViewModelDefinition.instance }

        factory<CardsViewModel> { CardsViewModelDefinition.instance }

        factory<ChooseMainCardViewModel> { CardsListViewModelDefinition.instance }

        factory<PlaceholderNoInternetViewModel> { NetworkViewModelDefinition.instance }

        factory<ChatViewModel> { ChatViewModelDefinition.instance }

        factory<ClientsChatsViewModel> { ClientsChatsViewModelDefinition.instance }

        factory<AnnouncementViewModel> { AnnouncementPageViewModelDefinition.instance }

        factory<ErrorViewModel> { CompanyInfoViewModelDefinition.instance }

        factory<AnnouncementDetailedViewModel> { AnnouncementDetailViewModelDefinition.instance }

        factory<StatusViewModel> { NoArgViewModelDefinition.instance }

        factory<IUserSharedViewModel> { DefaultViewModelDefinition.instance }

        factory<TaskCreateViewModel> { TaskViewModelDefinition.instance }
    }
