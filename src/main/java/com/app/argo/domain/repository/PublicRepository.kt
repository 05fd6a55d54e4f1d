/*
 * Fetches the public response, taking no arguments and returning it inside a Resource.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.auth.PublicResponse

interface PublicRepository {

    suspend fun getPublic(): Resource<PublicResponse>
}
