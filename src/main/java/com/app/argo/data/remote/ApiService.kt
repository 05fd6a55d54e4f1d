/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose implementation Retrofit
 * generates at runtime. Relative paths resolve against the Retrofit instance's base URL. Nearly
 * every method is a suspend function returning Response<T>, so a non-2xx status comes back as a
 * Response whose isSuccessful is false rather than as a thrown exception, and callers must check
 * it before reading the body. List endpoints page with limit and offset query values. Query
 * arguments passed as null are left out of the URL by Retrofit, which is how the optional filters
 * are turned off.
 */
package com.app.argo.data.remote

import com.app.argo.common.models.UserProfileInfoResponse
import com.app.argo.data.remote.dtos.announcement.AnnouncementDto
import com.app.argo.data.remote.dtos.announcement.AnnouncementResponseDto
import com.app.argo.data.remote.dtos.auth.PublicResponseDto
import com.app.argo.data.remote.dtos.auth.SignInResponseDto
import com.app.argo.data.remote.dtos.auth.SubscribeToPushResponseDto
import com.app.argo.data.remote.dtos.auth.UpdateTokenResponseDto
import com.app.argo.data.remote.dtos.buildings.BuildingsResponseDto
import com.app.argo.data.remote.dtos.card.AddCardResponseDataDto
import com.app.argo.data.remote.dtos.card.CardsResponseDto
import com.app.argo.data.remote.dtos.card.DeleteCardResponseDto
import com.app.argo.data.remote.dtos.card.SetMainCardResponseDto
import com.app.argo.data.remote.dtos.chat.ChatMessageResponseDto
import com.app.argo.data.remote.dtos.chat.ChatRoomResponseDto
import com.app.argo.data.remote.dtos.client_chat.ClientsChatsResponseDto
import com.app.argo.data.remote.dtos.client_chat.NewClientsChatsResponseDto
import com.app.argo.data.remote.dtos.client_retrieve.ClientRetrieveResponseDto
import com.app.argo.data.remote.dtos.clients.ClientsResponseDto
import com.app.argo.data.remote.dtos.company_info.CompanyInfoResponseDto
import com.app.argo.data.remote.dtos.employees.EmployeesResponseDto
import com.app.argo.data.remote.dtos.invoice.InvoicesResponseDto
import com.app.argo.data.remote.dtos.invoice.PayInvoiceResponseDto
import com.app.argo.data.remote.dtos.languages.LanguageResponseDto
import com.app.argo.data.remote.dtos.languages.TranslationsResponseDto
import com.app.argo.data.remote.dtos.payments.ServiceTypesResponseDto
import com.app.argo.data.remote.dtos.projects.ProjectsResponseDto
import com.app.argo.data.remote.dtos.send_file.SendFileResponseDto
import com.app.argo.data.remote.dtos.tasks.CreateTaskRequestDto
import com.app.argo.data.remote.dtos.tasks.CreateTaskResponseDto
import com.app.argo.data.remote.dtos.tasks.TaskDto
import com.app.argo.data.remote.dtos.tasks.TaskResponseDto
import com.app.argo.data.remote.dtos.units.UnitsResponseDto
import com.app.argo.data.remote.requests.CreateRoomWithClientRequestDto
import com.app.argo.data.remote.requests.SignInRequestDto
import com.app.argo.data.remote.requests.SubscribeToPushRequestDto
import com.app.argo.data.remote.requests.TaskStatusChangeRequestDto
import com.app.argo.data.remote.requests.UpdateTokenRequestDto
import com.app.argo.domain.models.requests.PayInvoiceRequest

import retrofit2.Call
import retrofit2.Response

import okhttp3.ResponseBody
import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    /**
     * A rejected sign-in still returns normally; the caller tells success from failure by the
     * status code, and the body is null on an error status.
     */
    @POST("auth/token/obtain/mobile/")
    suspend fun signIn(@Body request: SignInRequestDto): Response<SignInResponseDto>

    @GET("users/me/")
    suspend fun getUserProfileInfo(): Response<UserProfileInfoResponse>

    @POST("notifications/token/")
    suspend fun subscribeToPush(@Body request: SubscribeToPushRequestDto): Response<SubscribeToPushResponseDto>

    @GET("v2/organizations/management-company/")
    suspend fun getCompanyInfo(): Response<CompanyInfoResponseDto>

    @GET("v2/organizations/management-company/public")
    suspend fun getPublic(): Response<PublicResponseDto>

    /**
     * Sends the refresh credential in the body and gets new tokens back in UpdateTokenResponseDto.
     */
    @POST("auth/token/refresh/")
    suspend fun updateToken(@Body request: UpdateTokenRequestDto): Response<UpdateTokenResponseDto>

    /**
     * A POST with no body: every filter goes in the query string. Passing null for status omits
     * it, while forMe, limit and offset are always sent, e.g. forMe=true, status=null, limit=20,
     * offset=40 asks for the third page of 20.
     */
    @POST("issues/select/issues/")
    suspend fun loadIssues(
        @Query("for_me") forMe: Boolean,
        @Query("status") status: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<TaskResponseDto>

    /**
     * Here status is non-nullable, so it is always sent. offset comes before limit in this
     * parameter list, unlike loadIssues, so positional callers must keep that order.
     */
    @GET("issues/for_clients/")
    suspend fun loadIssuesForClients(
        @Query("status") status: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Response<TaskResponseDto>

    @GET("payments/select/service-types/")
    suspend fun getServiceTypes(): Response<ServiceTypesResponseDto>

    @GET("issues/for_employees/{task_id}/")
    suspend fun getIssue(@Path("task_id") taskId: Long): Response<TaskDto>

    @POST("issues/for_employees/")
    suspend fun createIssue(@Body request: CreateTaskRequestDto): Response<CreateTaskResponseDto>

    /**
     * The reply is kept as a raw ResponseBody with no DTO, so only the status code and raw bytes
     * are available to the caller.
     */
    @PATCH("issues/for_employees/{task_id}/change_status/")
    suspend fun changeIssuesStatus(
        @Path("task_id") issueId: Long,
        @Body requestBody: TaskStatusChangeRequestDto,
    ): Response<ResponseBody>

    /**
     * orderBy and search are nullable and drop out of the URL when null; limit and offset are
     * always sent.
     */
    @GET("announcements/clients")
    suspend fun getAnnouncements(
        @Query("order_by") orderBy: String?,
        @Query("search") search: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<AnnouncementResponseDto>

    @GET("announcements/clients/{announcement_id}")
    suspend fun getAnnouncementDetailed(
        @Path("announcement_id") announcementId: Int,
    ): Response<AnnouncementDto>

    /**
     * The null defaults let callers name only limit and offset, giving a request with just the
     * paging parameters.
     */
    @GET("payments/clients/invoices/")
    suspend fun getInvoices(
        @Query("unpaid_only") unpaidOnly: Boolean? = null,
        @Query("order_by") orderBy: String? = null,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<InvoicesResponseDto>

    /**
     * Same parameters and result type as getInvoices, but reads the employee-side invoice list.
     */
    @GET("payments/employees/invoices/")
    suspend fun getInvoicesForEmployees(
        @Query("unpaid_only") unpaidOnly: Boolean? = null,
        @Query("order_by") orderBy: String? = null,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<InvoicesResponseDto>

    @GET("chat/clients/room/")
    suspend fun getChatRoom(): Response<ChatRoomResponseDto>

    /**
     * With both defaults left null the request carries no paging parameters at all.
     */
    @GET("translations/languages/")
    suspend fun getLanguage(
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
    ): Response<LanguageResponseDto>

    @GET("translations/phrase-translations/")
    suspend fun getTranslations(
        @Query("language_id") languageId: Int,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
    ): Response<TranslationsResponseDto>

    @Streaming
    @GET
    suspend fun downloadFile(
        @Url fileUrl: String
    ): Response<ResponseBody>

    /**
     * The domain-layer PayInvoiceRequest is serialized directly as the JSON body, with no separate
     * request DTO.
     */
    @POST("payments/clients/payments/")
    suspend fun payInvoice(
        @Body request: PayInvoiceRequest
    ): Response<PayInvoiceResponseDto>

    @GET("payments/clients/payment-methods/")
    suspend fun getCards(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<CardsResponseDto>

    /**
     * Does not create a card itself: it fetches a session URL for adding one, and redirectUri is
     * sent so the flow knows where to return.
     */
    @GET("payments/clients/payment-methods/creation-session-url/")
    suspend fun addCard(
        @Query("redirect_uri") redirectUri: String,
    ): Response<AddCardResponseDataDto>

    @PATCH("payments/clients/payment-methods/{payment_method_id}/set-default/")
    suspend fun setMainCard(
        @Path("payment_method_id") paymentMethodId: String,
    ): Response<SetMainCardResponseDto>

    @DELETE("payments/clients/payment-methods/{payment-method-id}/")
    suspend fun deleteCard(
        @Path("payment-method-id") paymentMethodId: String,
    ): Response<DeleteCardResponseDto>

    @HTTP(method = "DELETE", path = "notifications/token/", hasBody = true)
    suspend fun deleteInvalidTokens(
        @Body request: SubscribeToPushRequestDto
    ): Response<SubscribeToPushResponseDto>

    /**
     * Not a suspend function: it returns a Call, so the caller chooses when to execute or enqueue
     * it, can cancel it, and reads the unbuffered stream itself.
     */
    @GET
    @Streaming
    fun downloadFileWithProgress(@Url url: String): Call<ResponseBody>

    /**
     * Same endpoint as getClientChats, but sends only search and parses the result as
     * ClientsChatsResponseDto.
     */
    @GET("users/select/clients/")
    suspend fun getRooms(
        @Query("search") search: String?,
    ): Response<ClientsChatsResponseDto>

    /**
     * isChatStarted is non-nullable, so this request always filters on whether a chat has begun.
     */
    @GET("users/select/clients/")
    suspend fun getClientChats(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String?,
        @Query("is_chat_started") isChatStarted: Boolean,
    ): Response<NewClientsChatsResponseDto>

    /**
     * Messages are paged per room; roomId picks the room and limit and offset select the slice.
     */
    @GET("chat/messages/")
    suspend fun getChatMessages(
        @Query("room_id") roomId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<ChatMessageResponseDto>

    @GET("users/clients/{client_id}")
    suspend fun getClientRetrieve(
        @Path("client_id") clientId: Int,
    ): Response<ClientRetrieveResponseDto>

    @POST("chat/employees/rooms/")
    suspend fun createRoomWithClient(
        @Body request: CreateRoomWithClientRequestDto
    ): Response<ChatRoomResponseDto>

    @Multipart
    @POST("background-media/background-file/")
    suspend fun sendFile(
        @Part file: MultipartBody.Part,
        @Query("room") room: Int,
    ): Response<SendFileResponseDto>

    /**
     * Both the single and plural id filters are nullable; the plural ones take one pre-formatted
     * String, so callers build that string before calling.
     */
    @GET("realty/select/projects")
    suspend fun getProjects(
        @Query("client_id") clientId: Int?,
        @Query("client_ids") clientIds: String?,
        @Query("search") search: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): Response<ProjectsResponseDto>

    @GET("users/select/employees")
    suspend fun getEmployees(
        @Query("for_issues") forIssues: Boolean?,
        @Query("search") search: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): Response<EmployeesResponseDto>

    /**
     * Every parameter is nullable, so any mix of project, building, unit, search and chat-state
     * filters can be sent and unset ones are omitted.
     */
    @GET("users/select/clients")
    suspend fun getClients(
        @Query("project_id") projectId: Int?,
        @Query("project_ids") projectIds: String?,
        @Query("building_id") buildingId: Int?,
        @Query("building_ids") buildingIds: String?,
        @Query("unit_id") unitId: Int?,
        @Query("unit_ids") unitIds: Int?,
        @Query("search") search: String?,
        @Query("is_chat_started") isChatStarted: Boolean?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): Response<ClientsResponseDto>

    /**
     * Filters buildings by project or client in the same single-or-plural style as getProjects,
     * with optional search and paging.
     */
    @GET("realty/select/buildings")
    suspend fun getBuildings(
        @Query("project_id") projectId: Int?,
        @Query("project_ids") projectIds: String?,
        @Query("client_id") clientId: Int?,
        @Query("client_ids") clientIds: String?,
        @Query("search") search: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): Response<BuildingsResponseDto>

    /**
     * Accepts project, building and client filters together, each with a single id or a
     * pre-formatted plural String.
     */
    @GET("realty/select/units")
    suspend fun getUnits(
        @Query("project_id") projectId: Int?,
        @Query("project_ids") projectIds: String?,
        @Query("building_id") buildingId: Int?,
        @Query("building_ids") buildingIds: String?,
        @Query("client_id") clientId: Int?,
        @Query("client_ids") clientIds: String?,
        @Query("search") search: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): Response<UnitsResponseDto>
}
