/*
 * Declares stored settings: access, refresh and FCM tokens with delete calls, token update
 * timestamps, a changeable subdomain with a default reset, URL getters, user mode and language.
 */
package com.app.argo.domain.manager_interfaces

interface SharedPrefManager {
    fun deleteAccessToken()

    fun deleteRefreshToken()

    fun deleteFCMToken()

    fun changeSubdomain(subdomain: String)

    fun changeSubdomainOnDefault()

    fun getSubdomainForUrl(): String

    fun getHostUrl(): String

    fun getUrlForRequests(): String

    fun getUrlForFiles(): String

    var accessToken: String

    var refreshToken: String

    var userMode: Int

    fun getFCMToken(): String

    fun setFCMToken(fcmToken: String)

    var dateUpdateAccessToken: Long

    var dateUpdateRefreshToken: Long

    var currentLanguageCode: String

    var currentLanguageId: Int
}
