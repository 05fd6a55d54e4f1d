/*
 * Declares one suspending call that sends a SubscribeToPushRequest and returns
 * ResponseSubscribeToPush.
 */
package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.requests.SubscribeToPushRequest
import com.app.argo.domain.models.response.ResponseSubscribeToPush

interface ISubscribeToPushUseCase {
    suspend fun subscribeToPush(request: SubscribeToPushRequest): ResponseSubscribeToPush
}
