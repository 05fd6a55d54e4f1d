/*
 * Sends a push subscription request and returns its response inside a Resource; the call takes no
 * other arguments.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.SubscribeToPushRequest
import com.app.argo.domain.models.response.auth.SubscribeToPushResponse

interface ISubscribeToPushRepository {
    suspend fun subscribeToPush(subscribeToPushRequest: SubscribeToPushRequest): Resource<SubscribeToPushResponse>
}
