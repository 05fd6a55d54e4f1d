/*
 * Keeps two sets of tokens, one valid and one invalid, plus a single token waiting to be
 * revalidated. Validation of a token is posted with a push subscription response as the result.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.auth.SubscribeToPushResponse

interface ITokenRepository {
    fun validateToken(token: String)
    fun invalidateToken(token: String)
    fun deleteInvalidToken(token: String)
    fun deleteValidToken(token: String)
    fun getInvalidTokens(): Set<String>
    fun getValidTokens(): Set<String>
    /**
     * The argument is nullable, so the pending token can be cleared.
     */
    fun setTokenToRevalidate(token: String?)
    fun getTokenToRevalidate(): String?
    fun acquireToken(function: suspend (String) -> Unit)
    suspend fun postDeleteInvalidTokens(block: (String) -> Unit)
    suspend fun postTokenValidation(token: String): Resource<SubscribeToPushResponse>
}
