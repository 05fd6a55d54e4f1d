/*
 * Registers the app's use cases with Koin so that other code can ask for them by interface. Most
 * entries are singles, built on first request and then reused for the life of the Koin container,
 * while the two chat entries are factories that yield a new object per request. Most lambdas hand
 * their scope and request parameters to a matching definition function. The chat and WebSocket
 * entries build their classes inline and let get() resolve each constructor argument from the
 * loaded modules. Resolution is lazy, so the order of entries does not matter, but every type that
 * get() asks for must be bound in some loaded module or the first request fails.
 */
package app.di

import app.chat.usecase.ChatUseCase
import app.chat.usecase.ClientsChatsUseCase
import app.chat.usecase.WebSocketUseCase
import com.app.argo.domain.usecase.BadgeUseCase
import com.app.argo.domain.usecase.publics.PublicUseCase
import com.app.argo.domain.usecase.services.ServicesUseCase
import com.app.argo.domain.usecase_interfaces.IAuthUseCase
import com.app.argo.domain.usecase_interfaces.ICardsUseCase
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.ICompanyInfoUseCase
import com.app.argo.domain.usecase_interfaces.IDeleteInvalidTokensUseCase
import com.app.argo.domain.usecase_interfaces.IGetAnnouncementDetailedUseCase
import com.app.argo.domain.usecase_interfaces.IGetAnnouncementPageUseCase
import com.app.argo.domain.usecase_interfaces.IGetClientsChatsUseCase
import com.app.argo.domain.usecase_interfaces.IGetInvoicesPageUseCase
import com.app.argo.domain.usecase_interfaces.IInvoicesUseCase
import com.app.argo.domain.usecase_interfaces.IPayInvoiceUseCase
import com.app.argo.domain.usecase_interfaces.IProfileUseCase
import com.app.argo.domain.usecase_interfaces.IRevalidateTokenUseCase
import com.app.argo.domain.usecase_interfaces.ISubscribeToPushUseCase
import com.app.argo.domain.usecase_interfaces.ITaskUseCase
import com.app.argo.domain.usecase_interfaces.ITranslationsUseCase
import com.app.argo.domain.usecase_interfaces.IWebSocketUseCase
import com.app.argo.domain.usecase_interfaces.buildings.BuildingsUseCase
import com.app.argo.domain.usecase_interfaces.clients.ClientsUseCase
import com.app.argo.domain.usecase_interfaces.employees.EmployeesUseCase
import com.app.argo.domain.usecase_interfaces.payments.PaymentsUseCase
import com.app.argo.domain.usecase_interfaces.projects.ProjectsUseCase
import com.app.argo.domain.usecase_interfaces.units.UnitsUseCase
import org.koin.dsl.module

/**
 * Internal, so only code compiled in the same module can add it to the list of modules Koin starts
 * with.
 */
internal val useCaseModule =
    module {
        // The type argument is the only key Koin stores, so callers must ask for IAuthUseCase, and
        // asking for the concrete class finds no definition; this is the Koin scope, and it holds
        // any parameters passed with the request.
        single<IAuthUseCase> { AuthUseCaseDefinition(this, it) }
        single<IProfileUseCase> { ProfileUseCaseDefinition(this, it) }
        single<ITranslationsUseCase> { TranslationsUseCaseDefinition(this, it) }

        // Invoices
        single<IInvoicesUseCase> { InvoicesUseCaseDefinition(this, it) }
        single<ICardsUseCase> { CardsUseCaseDefinition(this, it) }

        // Badge
        single<BadgeUseCase> { BadgeUseCaseDefinition(this, it) }
        single<ServicesUseCase> { ServicesUseCaseDefinition(this, it) }
        single<IPayInvoiceUseCase> { PayInvoiceUseCaseDefinition(this, it) }
        single<ICompanyInfoUseCase> { CompanyInfoUseCaseDefinition(this, it) }

        // Each request builds a new ChatUseCase with four fresh lookups, and any argument whose
        // type is bound with single comes back as the same shared instance every time.
        factory<IChatUseCase> {
            ChatUseCase(
                webSocketUseCase = get(),
                chatRepository = get(),
                tokenManager = get(),
                fileManager = get(),
            )
        }

        // Same per-request rule as the chat use case above, with only one argument to resolve.
        factory<IGetClientsChatsUseCase> { ClientsChatsUseCase(chatRepositoryClients = get()) }

        // WebSocket
        single<IWebSocketUseCase> {
            // Bound as single, so one WebSocketUseCase serves the whole container and any state it
            // keeps is seen by every caller.
            WebSocketUseCase(
                chatRepository = get(),
                tokenManager = get(),
            )
        }

        // Subscribe to push
        single<ISubscribeToPushUseCase> { PushSubscriptionDefinition(this, it) }

        // Task
        single<ITaskUseCase> { TaskRepositoryDefinition(this, it) }

        // Keyed by the use case interface whatever the definition function is named, and the task,
        // token and announcement entries follow the same rule.
        single<IDeleteInvalidTokensUseCase> { TokenStoreDefinition(this, it) }
        single<IRevalidateTokenUseCase> { TokenSessionRepositoryDefinition(this, it) }
        single<IGetInvoicesPageUseCase> { InvoicesPageRepositoryDefinition(this, it) }

        // Annoucements
        single<IGetAnnouncementPageUseCase> { AnnouncementRepositoryDefinition(this, it) }
        single<IGetAnnouncementDetailedUseCase> { AnnouncementRemoteSourceDefinition(this, it) }

        // Properties
        single<ClientsUseCase> { ClientsUseCaseDefinition(this, it) }
        single<ProjectsUseCase> { ProjectsUseCaseDefinition(this, it) }
        single<BuildingsUseCase> { BuildingsUseCaseDefinition(this, it) }
        single<UnitsUseCase> { UnitsUseCaseDefinition(this, it) }
        single<PaymentsUseCase> { PaymentsUseCaseDefinition(this, it) }

        single<EmployeesUseCase> { EmployeesUseCaseDefinition(this, it) }

        // Public
        single<PublicUseCase> { PublicUseCaseDefinition(this, it) }
    }
