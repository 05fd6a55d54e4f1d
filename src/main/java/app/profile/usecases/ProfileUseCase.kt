/*
 * Turns the profile repository's Resource result into a ResponseUserProfileInfo with a true or
 * false status, and handles logout through the token manager and the saved subdomain. Callers only
 * ever see the status and data; error messages are only logged.
 */
package app.profile.usecases

import com.app.argo.common.models.ResponseUserProfileInfo
import com.app.argo.domain.Resource
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.repository.IProfileRepository
import com.app.argo.domain.usecase_interfaces.IProfileUseCase
import timber.log.Timber

public class ProfileUseCase(
    private val profileRepository: IProfileRepository,
    private val tokenManager: TokenManager,
    private val sharedPrefManager: SharedPrefManager
) : IProfileUseCase {

    override suspend fun getUserProfileInfo(): ResponseUserProfileInfo {

        val responseGetInfo = profileRepository.getUserProfileInfo()
        // Uses a safe call because data may be null on either status; in that case it logs null.
        Timber.i("ID457: ${responseGetInfo.data?.sections}")

        when (responseGetInfo.status) {
            Resource.Status.SUCCESS -> {
                // A SUCCESS without data still gives status false, so status true always comes
                // with non-null data.
                return if (responseGetInfo.data != null) {
                    Timber.tag("DA")
                    Timber.d("\n\n УСПЕШНЫЙ ЗАПРОС \n data: ${responseGetInfo.data}")

                    ResponseUserProfileInfo(
                        status = true,
                        data = responseGetInfo.data
                    )
                } else {
                    ResponseUserProfileInfo(status = false)
                }
            }

            Resource.Status.ERROR -> {
                Timber.tag("DA")
                Timber.d("\n\n ОШИБКА ЗАПРОСА \n message: ${responseGetInfo.message}")
                // The error message is logged but not passed on to the caller.
                return ResponseUserProfileInfo(status = false)
            }
        }
    }

    override suspend fun logout() {
        // The token manager logs out first, and then the subdomain is set back to its default.
        tokenManager.logout()
        sharedPrefManager.changeSubdomainOnDefault()
    }
}
