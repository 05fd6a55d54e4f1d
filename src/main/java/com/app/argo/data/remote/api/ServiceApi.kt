/*
 * Retrofit interface of suspend GET calls for client-facing services. It covers a list filtered by
 * the uncategorized flag or by category id, one service with its scripts by id, and the service
 * categories.
 */
package com.app.argo.data.remote.api

import com.app.argo.data.remote.dtos.services.ServiceWithScriptsDto
import com.app.argo.data.remote.dtos.services.ServicesCategoriesResponseDto
import com.app.argo.data.remote.dtos.services.ServicesResponseDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ServiceApi {

    @GET("v2/services/for_clients/")
    suspend fun loadServicesForClient(
        @Query("uncategorized") uncategorized: Boolean,
    ): ServicesResponseDto

    /**
     * Same endpoint as the previous call, filtered by category id instead.
     */
    @GET("v2/services/for_clients/")
    suspend fun loadServiceForClientByCategory(
        @Query("category") category: Int,
    ): ServicesResponseDto

    @GET("v2/services/for_clients/{id}/")
    suspend fun loadServiceById(
        @Path("id") id: Int,
    ): ServiceWithScriptsDto

    @GET("v2/services/for_clients_categories")
    suspend fun loadServicesForClientCategories(): ServicesCategoriesResponseDto
}
