/*
 * Invalid-token cleanup is handed entirely to the token repository, with no result returned.
 */
package app.profile.usecases

import com.app.argo.domain.repository.ITokenRepository
import com.app.argo.domain.usecase_interfaces.IDeleteInvalidTokensUseCase

public class DeleteInvalidTokensUseCase(private val tokenRepository: ITokenRepository) :
    IDeleteInvalidTokensUseCase {

    override suspend fun deleteInvalidTokens() {
        // The repository's own per-token delete is passed as the callback that the post step runs.
        tokenRepository.postDeleteInvalidTokens(
            block = { tokenRepository.deleteInvalidToken(it) })
    }
}
