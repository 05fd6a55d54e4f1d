/*
 * Sends a push-subscription request. When the response succeeds and carries data, the returned
 * token is saved through the token manager and returned with status true. An ERROR status, or a
 * SUCCESS without data, returns status false and never touches the stored token.
 */
package app.profile.usecases

import com.app.argo.domain.Resource
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.models.requests.SubscribeToPushRequest
import com.app.argo.domain.models.response.ResponseSubscribeToPush
import com.app.argo.domain.repository.ISubscribeToPushRepository
import com.app.argo.domain.usecase_interfaces.ISubscribeToPushUseCase
import timber.log.Timber

public class SubscribeToPushUseCase(
    private val subscribeToPushRepository: ISubscribeToPushRepository,
    private val tokenManager: TokenManager

    ) : ISubscribeToPushUseCase {
    override suspend fun subscribeToPush(request: SubscribeToPushRequest): ResponseSubscribeToPush {

        Timber.d("TESTОтправляется запрос Sub to Push" + request)
        val responseSubscribeToPush = subscribeToPushRepository.subscribeToPush(request)
        when (responseSubscribeToPush.status) {
            Resource.Status.SUCCESS -> {

                // The data!! reads below are reached only after this non-null check.
                return if (responseSubscribeToPush.data != null) {

                    Timber.d("TESTПолучен ответ на запрос Sub to Push" + responseSubscribeToPush)
                    Timber.tag("DA")
                    Timber.d("\n\n УСПЕШНЫЙ ЗАПРОС \n data: ${responseSubscribeToPush.data}")

                    // The token is saved before the response is built, so the manager already
                    // holds it when the caller sees status true.
                    tokenManager.setFCMToken(responseSubscribeToPush.data!!.token)

                    ResponseSubscribeToPush(
                        status = true,
                        token = responseSubscribeToPush.data!!.token
                    )
                } else {
                    ResponseSubscribeToPush(status = false)
                }
            }

            Resource.Status.ERROR -> {
                Timber.tag("DA")
                Timber.d("\n\n ОШИБКА ЗАПРОСА \n message: ${responseSubscribeToPush.message}")
                // As in the success path without data, the caller gets no token or message here;
                // only the log keeps the message.
                return ResponseSubscribeToPush(status = false)
            }
        }
    }
}
