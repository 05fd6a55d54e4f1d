/*
 * Stores and refreshes the app's auth tokens on top of SharedPrefManager, recording a save time
 * whenever a non-empty token is written so their age can be checked later. updateJWT checks the
 * refresh token's age, calls the token endpoint through getResult, and writes both new tokens back
 * through the same setters, which records fresh save times. logout first asks the server to drop
 * the push token, then clears the local tokens and resets userMode.
 */
package com.app.argo.data.managers

import android.util.Base64
import com.app.argo.common.models.AppBuildData
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.auth.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.data.remote.requests.SubscribeToPushRequestDto
import com.app.argo.data.remote.requests.UpdateTokenRequestDto
import com.app.argo.domain.Resource
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import timber.log.Timber
import java.nio.charset.Charset
import org.json.JSONObject

class TokenManagerImpl(
    private val sharedPrefManager: SharedPrefManager,
    private val apiService: ApiService,
    private val buildData: AppBuildData
) : BaseDataSource(), TokenManager
{
    private fun setDateUpdateAccessToken(time: Long) { sharedPrefManager.dateUpdateAccessToken = time }

    private fun setDateUpdateRefreshToken(time: Long) { sharedPrefManager.dateUpdateRefreshToken = time}

    private fun deleteAccessToken() { sharedPrefManager.deleteAccessToken() }

    private fun deleteRefreshToken(){
        sharedPrefManager.deleteRefreshToken()
        // A time of 0 makes refreshTokenIsAlive return false afterwards, because 0 + 86,400,000 is
        // far below any current clock value.
        setDateUpdateRefreshToken(0)
    }

    private suspend fun deleteFCMToken(){
        // This runs before the local FCM token is deleted, so the request carries the stored
        // value; if the call throws, logout stops before any local token is cleared.
        apiService.deleteInvalidTokens(
            SubscribeToPushRequestDto(
                sharedPrefManager.getFCMToken(),
                buildData.platform,
                buildData.appVersion
            )
        )
        sharedPrefManager.deleteFCMToken()
    }

    override var accessToken: String
        get() = sharedPrefManager.accessToken
        set(value) {
            sharedPrefManager.accessToken = value
            // Writing an empty string clears the token but leaves the old save time in place.
            if(value.isNotEmpty()) setDateUpdateAccessToken(System.currentTimeMillis())
        }

    // Reads the "user_id" claim from the JWT payload of the access token
    override fun getClientId(): String {
        // The token must have at least two dot-separated parts: for "h.p.s" the payload is "p",
        // while a token with no dot makes index 1 throw.
        val accessTokenSplit = accessToken.split(".")
        val jwtPayload = String(
            Base64.decode(accessTokenSplit[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP),
            Charset.forName("UTF-8")
        )

        val jsonObj = JSONObject(jwtPayload)
        return jsonObj.getString("user_id")
    }

    override var refreshToken: String
        get() = sharedPrefManager.refreshToken
        set(value) {
            sharedPrefManager.refreshToken = value
            if(value.isNotEmpty()) setDateUpdateRefreshToken(System.currentTimeMillis())
        }

    override fun setFCMToken(value: String) { sharedPrefManager.setFCMToken(value) }


    override suspend fun logout()
    {
        deleteFCMToken()
        deleteAccessToken()
        deleteRefreshToken()

        sharedPrefManager.userMode = 0
    }


    // Access token is considered alive for 10 hours after it was saved
    override fun accessTokenIsAlive(): Boolean =
        sharedPrefManager.dateUpdateAccessToken + 36_000_000 > System.currentTimeMillis()

    // Refresh token is considered alive for 24 hours after it was saved
    fun refreshTokenIsAlive(): Boolean =
        sharedPrefManager.dateUpdateRefreshToken + 86_400_000 > System.currentTimeMillis()

    override suspend fun updateJWT(): Boolean {
        // Example: if the refresh token was saved 25 hours ago, this returns false without any
        // network call.
        if(!refreshTokenIsAlive())
            return false

        val updateTokenResult = getResult {
            apiService.updateToken(UpdateTokenRequestDto(refreshToken))
        }

        return when(updateTokenResult.status)
        {
            Resource.Status.SUCCESS -> {
                if (updateTokenResult.data != null) {

                    // A null field becomes "", which the setter stores without updating the save
                    // time.
                    accessToken = updateTokenResult.data?.toDomain()?.access ?: ""
                    refreshToken = updateTokenResult.data?.toDomain()?.refresh ?: ""

                    Timber.tag("DA")
                    Timber.d("\n\n Токены обновлены!")

                    true
                } else false
            }

            Resource.Status.ERROR -> {
                Timber.tag("DA")
                Timber.d("Ошибка обновления токенов! \n\n Messages: "
                    + updateTokenResult.message)
                false
            }
        }
    }
}
