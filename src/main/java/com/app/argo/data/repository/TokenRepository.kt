/*
 * Keeps push-notification registration tokens in encrypted shared preferences and reports them to
 * the backend through ApiService. Three stored slots are used: one token awaiting revalidation, a
 * set of valid tokens and a set of invalid tokens. Every add or delete on a set reads the current
 * set, changes a mutable copy and writes the whole set back. acquireToken fetches the Firebase
 * Messaging token and passes it to a callback on an IO coroutine. postTokenValidation subscribes
 * one token, and postDeleteInvalidTokens sends each stored invalid token to the delete endpoint,
 * reporting every accepted one through its callback.
 */
package com.app.argo.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.app.argo.common.models.AppBuildData
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.auth.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.data.remote.requests.SubscribeToPushRequestDto
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.auth.SubscribeToPushResponse
import com.app.argo.domain.repository.ITokenRepository
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class TokenRepository(
    private val api: ApiService,
    private val buildData: AppBuildData,
    context: Context
) : BaseDataSource(), ITokenRepository {

    private val masterKeyAlias: String

    private val preferences: SharedPreferences

    init {
        val keyGenSpec = MasterKeys.AES256_GCM_SPEC
        // getOrCreate returns the alias of an AES-256-GCM key in the Android Keystore. It creates
        // the key on the first run and reuses it afterwards, so values written in earlier runs can
        // still be decrypted.
        masterKeyAlias = MasterKeys.getOrCreate(keyGenSpec)

        val prefKeyEncryptionScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
        val prefValueEncryptionScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM

        // Preference keys are encrypted deterministically, values with AES-GCM
        preferences = EncryptedSharedPreferences.create(
            ENCRYPTED_FILE_NAME,
            masterKeyAlias,
            context,
            prefKeyEncryptionScheme,
            prefValueEncryptionScheme
        )
    }

    override fun setTokenToRevalidate(token: String?) {
        preferences.edit {
            // Passing null removes the entry, so getTokenToRevalidate returns null afterwards.
            putString(KEY_TOKEN_TO_REVALIDATE, token)
        }
    }

    override fun getTokenToRevalidate() = preferences.getString(KEY_TOKEN_TO_REVALIDATE, null)

    override fun invalidateToken(token: String) {
        Timber.tag(TAG_TOKEN)
        Timber.d("invalidateToken")
        // The set returned by getStringSet must not be modified in place, so a copy is changed
        // instead. Adding a token that is already present leaves the set as it was.
        val invalidTokensToDelete = getInvalidTokens().toMutableSet()
        invalidTokensToDelete.add(token)

        preferences.edit {
            putStringSet(KEY_INVALID_TOKENS, invalidTokensToDelete.toSet())
        }
    }

    override fun validateToken(token: String) {
        Timber.tag(TAG_TOKEN)
        Timber.d("validateToken")
        val tokens = getValidTokens().toMutableSet()
        tokens.add(token)

        preferences.edit {
            putStringSet(KEY_VALID_TOKENS, tokens.toSet())
        }
    }

    override fun getValidTokens(): Set<String> {
        Timber.tag(TAG_TOKEN)
        Timber.d("getValidTokens")
        // A missing key yields the empty default, and the elvis also covers a null return, so
        // callers never see null.
        return preferences.getStringSet(KEY_VALID_TOKENS, emptySet()) ?: emptySet()
    }

    override fun deleteInvalidToken(token: String) {
        Timber.tag(TAG_TOKEN)
        Timber.d("deleteInvalidToken")
        val invalidTokens = getInvalidTokens().toMutableSet()
        // A set holds no duplicates, so at most one entry is removed. An absent token still causes
        // the unchanged set to be written back.
        invalidTokens.removeIf { it == token }

        preferences.edit {
            putStringSet(KEY_INVALID_TOKENS, invalidTokens)
        }
    }

    override fun deleteValidToken(token: String) {
        Timber.tag(TAG_TOKEN)
        Timber.d("deleteValidToken")
        val validTokens = getValidTokens().toMutableSet()
        validTokens.removeIf { it == token }

        preferences.edit {
            putStringSet(KEY_VALID_TOKENS, validTokens)
        }
    }

    override fun getInvalidTokens(): Set<String> {
        Timber.tag(TAG_TOKEN)
        Timber.d("getInvalidTokens")
        return preferences.getStringSet(KEY_INVALID_TOKENS, emptySet()) ?: emptySet()
    }

    override fun acquireToken(onSuccess: suspend (token: String) -> Unit) {
        Timber.tag(TAG_TOKEN)
        Timber.d("acquireToken")
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            task.addOnFailureListener { it.printStackTrace() }
            // Hand the FCM registration token over on a background scope
            task.addOnSuccessListener { token ->
                CoroutineScope(Dispatchers.IO).launch {
                    // The scope is created fresh with no parent job, so onSuccess is not cancelled
                    // along with whoever called acquireToken.
                    onSuccess.invoke(token)
                }
            }
        }
    }

    override suspend fun postDeleteInvalidTokens(onInvalid: (token: String) -> Unit) {
        Timber.d("ID810: postDeleteInvalidTokens")

        val invalidTokens = getInvalidTokens()

        // Requests are sent one at a time, in the set's iteration order, inside the calling
        // coroutine.
        invalidTokens.forEach { token ->
            val subscribeToPushRequestDto = SubscribeToPushRequestDto(
                token = token,
                platform = buildData.platform,
                appVersion = buildData.appVersion
            )
            val response =
                api.deleteInvalidTokens(subscribeToPushRequestDto)

            // onInvalid runs only for a successful HTTP response, so a rejected token stays in the
            // stored set. No exception is caught here, so a failing call ends the loop and
            // propagates to the caller.
            if (response.isSuccessful) {
                onInvalid.invoke(token)
            }
        }
    }

    override suspend fun postTokenValidation(token: String): Resource<SubscribeToPushResponse> {
        Timber.tag(TAG_TOKEN)
        Timber.d("postTokenValidation")
        // getResult, inherited from BaseDataSource, turns the API response into a Resource.
        val result = getResult {
            api.subscribeToPush(
                SubscribeToPushRequestDto(
                    token = token,
                    platform = buildData.platform,
                    appVersion = buildData.appVersion
                )
            )
        }

        // A null body stays null; any other body is mapped to the domain response.
        return result.convert { it?.toDomain() }
    }

    private companion object {
        /**
         * The file name and these keys address data already stored on devices. Renaming any of
         * them would leave previously saved tokens unreadable under the new name.
         */
        @Deprecated("Already deployed in production. Do not rename")
        const val ENCRYPTED_FILE_NAME = "encrypted_preferences_token_122.0.0"
        @Deprecated("Already deployed in production. Do not rename")
        const val KEY_INVALID_TOKENS = "invalid_tokens"
        @Deprecated("Already deployed in production. Do not rename")
        const val KEY_TOKEN_TO_REVALIDATE = "token_to_revalidate"
        @Deprecated("Already deployed in production. Do not rename")
        const val KEY_VALID_TOKENS = "valid_token"

        private const val TAG_TOKEN = "token manage"
    }
}
