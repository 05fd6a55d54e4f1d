/*
 * Declares token state plus a liveness check, suspending JWT update and logout, client ID and FCM
 * token setting.
 */
package com.app.argo.domain.manager_interfaces

interface TokenManager {
    var accessToken: String
    var refreshToken: String

    fun getClientId(): String

    fun accessTokenIsAlive(): Boolean

    suspend fun updateJWT(): Boolean

    suspend fun logout()

    fun setFCMToken(fcmToken: String)
}
