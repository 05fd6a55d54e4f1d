/*
 * Retries validation of a stored token. Nothing happens when no token is stored. A failed check
 * keeps the token stored, and a success clears it.
 */
package app.profile.usecases

import com.app.argo.domain.Resource
import com.app.argo.domain.repository.ITokenRepository
import com.app.argo.domain.usecase_interfaces.IRevalidateTokenUseCase

public class RevalidateTokenUseCase(private val tokenRepository: ITokenRepository) : IRevalidateTokenUseCase {

        override suspend fun revalidateToken() {
            tokenRepository.getTokenToRevalidate()?.let { token ->
                val response = tokenRepository.postTokenValidation(token)
                // Any status other than SUCCESS stores the same token again, so a later call
                // retries it.
                if (response.status != Resource.Status.SUCCESS) {
                    tokenRepository.setTokenToRevalidate(token)
                } else {
                    tokenRepository.setTokenToRevalidate(null)
                }
            }
        }

}
