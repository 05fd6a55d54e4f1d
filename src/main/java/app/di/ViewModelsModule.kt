/*
 * Registers the screens' view models and the app build data with Koin. Most screen view models are
 * factories, so every injection makes a new object that no ViewModelStore keeps. The two entries
 * declared with viewModel are instead held in their owner's store and last as long as it does.
 * Nearly every entry delegates to a definition function with the scope and request parameters, and
 * only ServicesViewModel is built inline.
 */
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
import app.tasks.TaskActionViewModel
import app.tasks.TaskCreateViewModel
import app.tasks.TaskDetailViewModel
import app.tasks.TasksViewModel
import app.error.SplashScreenViewModel
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.common.models.AppBuildData
import com.app.argo.services.ui.list.ServicesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import servicedetail.ServiceDetailViewModel

/**
 * View Models module
 */
internal val viewModelModule =
    module {
        // AppBuildData is one shared instance per container even though it sits in the view model
        // module, so any code that loads this module can inject it.
        single<AppBuildData> { AppBuildDataDefinition(this, it) }

        // Factory entries have no tie to a lifecycle owner, so a screen that injects one twice
        // gets two separate instances.
        factory<AuthViewModel> { AuthViewModelDefinition(this, it) }

        factory<ProfileViewModel> { ProfileViewModelDefinition(this, it) }

        // Bound under the interface type only, so asking Koin for the concrete class finds no
        // definition. IUserSharedViewModel below works the same way. Both are view models of the
        // activity, which MainActivity and every screen share.
        viewModel<IActivityViewModel> { MainViewModelDefinition(this, it) }

        factory<SplashScreenViewModel> { TranslationsViewModelDefinition(this, it) }

        factory<TasksViewModel> { TasksViewModelDefinition(this, it) }

        factory<IssuesViewModel> { IssuesViewModelDefinition(this, it) }

        factory<TaskActionViewModel> { TaskActionViewModelDefinition(this, it) }

        factory<TaskDetailViewModel> { TaskDetailViewModelDefinition(this, it) }

        // With no type argument, Koin keys this entry by the lambda's return type,
        // ServicesViewModel. Here get() finds servicesUseCase by its parameter type, which must
        // match a loaded binding, such as the ServicesUseCase single in the use case module.
        factory {
            ServicesViewModel(servicesUseCase = get())
        }

        factory<InvoicesViewModel> { InvoicesViewModelDefinition(this, it) }

        factory<CardsPaymentViewModel> { CardsPayViewModelDefinition(this, it) }

        factory<CardsViewModel> { CardsViewModelDefinition(this, it) }

        factory<ChooseMainCardViewModel> { CardsListViewModelDefinition(this, it) }

        factory<PlaceholderNoInternetViewModel> { NetworkViewModelDefinition(this, it) }

        factory<ChatViewModel> { ChatViewModelDefinition(this, it) }

        factory<ClientsChatsViewModel> { ClientsChatsViewModelDefinition(this, it) }

        factory<AnnouncementViewModel> { AnnouncementPageViewModelDefinition(this, it) }

        factory<ErrorViewModel> { CompanyInfoViewModelDefinition(this, it) }

        factory<AnnouncementDetailedViewModel> { AnnouncementDetailViewModelDefinition(this, it) }

        factory<StatusViewModel> { NoArgViewModelDefinition(this, it) }

        viewModel<IUserSharedViewModel> { DefaultViewModelDefinition(this, it) }

        factory<TaskCreateViewModel> { TaskCreateViewModelDefinition(this, it) }

        factory<ServiceDetailViewModel> { ServiceDetailViewModelDefinition(this, it) }
    }
