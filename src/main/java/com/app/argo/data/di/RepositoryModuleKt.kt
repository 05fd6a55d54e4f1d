/*
 * Wires the data layer into Koin by binding each domain repository interface to its data-layer
 * implementation, so callers depend only on the interface type. Each binding is built lazily on
 * first lookup from shared dependencies such as ApiService, which this module resolves with get
 * but does not declare; those must come from another module loaded into the same Koin application.
 * All bindings except the chat repository are singletons for the container's lifetime, so any
 * state held inside them is shared by every consumer.
 */
package com.app.argo.data.di

import com.app.argo.common.models.AppBuildData
import com.app.argo.data.local.dao.TranslationDao
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.WebServicesProvider
import com.app.argo.data.remote.api.ServiceApi
import com.app.argo.data.repository.AnnouncementRepository
import com.app.argo.data.repository.AuthRepository
import com.app.argo.data.repository.BuildingsRepositoryImpl
import com.app.argo.data.repository.CardsRepository
import com.app.argo.data.repository.ChatRepository
import com.app.argo.data.repository.ClientChatsRepository
import com.app.argo.data.repository.ClientsRepositoryImpl
import com.app.argo.data.repository.CompanyInfoRepository
import com.app.argo.data.repository.EmployeesRepositoryImpl
import com.app.argo.data.repository.InvoicesPageRepository
import com.app.argo.data.repository.InvoicesRepository
import com.app.argo.data.repository.PayInvoiceRepository
import com.app.argo.data.repository.PaymentsRepositoryImpl
import com.app.argo.data.repository.ProfileRepository
import com.app.argo.data.repository.ProjectsRepositoryImpl
import com.app.argo.data.repository.PublicRepositoryImpl
import com.app.argo.data.repository.ServicesRepositoryImpl
import com.app.argo.data.repository.SubscribeToPushRepository
import com.app.argo.data.repository.TaskRepository
import com.app.argo.data.repository.TokenRepository
import com.app.argo.data.repository.TranslationsRepository
import com.app.argo.data.repository.UnitsRepositoryImpl
import com.app.argo.domain.repository.BuildingsRepository
import com.app.argo.domain.repository.ClientsRepository
import com.app.argo.domain.repository.EmployeesRepository
import com.app.argo.domain.repository.IAnnouncementRepository
import com.app.argo.domain.repository.IAuthRepository
import com.app.argo.domain.repository.ICardsRepository
import com.app.argo.domain.repository.IChatClientsRepository
import com.app.argo.domain.repository.IChatRepository
import com.app.argo.domain.repository.ICompanyInfoRepository
import com.app.argo.domain.repository.IInvoicesPageRepository
import com.app.argo.domain.repository.IInvoicesRepository
import com.app.argo.domain.repository.IPayInvoiceRepository
import com.app.argo.domain.repository.IProfileRepository
import com.app.argo.domain.repository.ISubscribeToPushRepository
import com.app.argo.domain.repository.ITaskRepository
import com.app.argo.domain.repository.ITokenRepository
import com.app.argo.domain.repository.ITranslationsRepository
import com.app.argo.domain.repository.PaymentsRepository
import com.app.argo.domain.repository.ProjectsRepository
import com.app.argo.domain.repository.PublicRepository
import com.app.argo.domain.repository.ServicesRepository
import com.app.argo.domain.repository.UnitsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * No lambda here runs when the module is loaded; each runs only when its interface type is first
 * requested. A missing dependency therefore shows up at that moment as a Koin resolution
 * exception, not at startup.
 */
public val repositoryModule: Module = module {
    // Lookups must use the interface type IAuthRepository. Asking for AuthRepository itself finds
    // no definition, because the binding is registered under the interface only, and the same
    // holds for every binding below.
    single<IAuthRepository> {
        AuthRepository(get<ApiService>())
    }

    single<IProfileRepository> {
        ProfileRepository(get<ApiService>())
    }

    single<ITaskRepository> {
        TaskRepository(get<ApiService>())
    }

    single<ITranslationsRepository> {
        // TranslationsRepository is the only binding here that takes the local TranslationDao as
        // well as the remote ApiService, so a TranslationDao definition must be available.
        TranslationsRepository(
            get<ApiService>(),
            get<TranslationDao>()
        )
    }

    single<IInvoicesRepository> {
        InvoicesRepository(get<ApiService>())
    }

    single<ICardsRepository> {
        CardsRepository(get<ApiService>())
    }

    single<IPayInvoiceRepository> {
        PayInvoiceRepository(get<ApiService>())
    }

    // ServicesRepositoryImpl is the only binding fed by ServiceApi rather than ApiService, so that
    // separate API object must be registered too.
    single<ServicesRepository> {
        ServicesRepositoryImpl(get<ServiceApi>())
    }

    single<ICompanyInfoRepository> {
        CompanyInfoRepository(get<ApiService>())
    }

    // A new chat repository is created on every request
    factory<IChatRepository> {
        // Because this is a factory, WebServicesProvider is looked up again for each new
        // ChatRepository. Whether those chat repositories share one provider depends on how
        // WebServicesProvider itself is declared.
        ChatRepository(
            get<ApiService>(),
            get<WebServicesProvider>()
        )
    }

    single<ISubscribeToPushRepository> {
        SubscribeToPushRepository(get<ApiService>())
    }

    single<ITokenRepository> {
        // androidContext() throws unless the Koin application was started with
        // androidContext(...). The token repository is the only binding here that needs the
        // Android Context and AppBuildData.
        TokenRepository(
            get<ApiService>(),
            get<AppBuildData>(),
            androidContext()
        )
    }

    single<IInvoicesPageRepository> {
        InvoicesPageRepository(get<ApiService>())
    }

    single<IAnnouncementRepository> {
        AnnouncementRepository(get<ApiService>())
    }

    single<IChatClientsRepository> {
        ClientChatsRepository(get<ApiService>())
    }

    single<ClientsRepository> {
        ClientsRepositoryImpl(get<ApiService>())
    }

    single<ProjectsRepository> {
        ProjectsRepositoryImpl(get<ApiService>())
    }

    single<BuildingsRepository> {
        BuildingsRepositoryImpl(get<ApiService>())
    }

    single<UnitsRepository> {
        UnitsRepositoryImpl(get<ApiService>())
    }

    // PaymentsRepository and IPayInvoiceRepository resolve to different classes, so a consumer
    // must request the one whose interface it needs.
    single<PaymentsRepository> {
        PaymentsRepositoryImpl(get<ApiService>())
    }

    single<EmployeesRepository> {
        EmployeesRepositoryImpl(get<ApiService>())
    }

    single<PublicRepository> {
        PublicRepositoryImpl(get<ApiService>())
    }
}
