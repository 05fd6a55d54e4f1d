/*
 * Keeps authentication tokens, server addressing and the language choice in three private
 * SharedPreferences files named Tokens, Account and Language. The public members of the outer
 * class forward to three inner helpers, Tokens, Account and Languages, and each helper reads and
 * writes its own file through the outer class's preference fields. Server URLs are built from one
 * stored subdomain joined to DEFAULT_DOMAIN and port 1337, so a change of subdomain moves request,
 * file and host addresses together. Writes use apply, so later reads in this process see the new
 * value at once while the disk write happens in the background.
 */
package com.app.argo.data.managers

import android.content.Context
import android.content.SharedPreferences
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import timber.log.Timber

class SharedPrefManagerImpl(context: Context) : SharedPrefManager {

    /**
     * Most private entries are preference keys; DEFAULT_DOMAIN is instead the host suffix joined
     * to the stored subdomain.
     */
    companion object {
        private const val FCM_TOKEN = "fcm_token"
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val DATE_UPDATE_ACCESS_TOKEN = "date_update_access_token"
        private const val DATE_UPDATE_REFRESH_TOKEN = "date_update_refresh_token"
        private const val DEFAULT_DOMAIN = "service.example"
        private const val DEFAULT_PORT = "1338"
        private const val SUBDOMAIN_FOR_URL = "subdomain_for_url"
        private const val URL_FOR_REQUESTS = "url_for_requests"
        private const val URL_FOR_FILES = "url_for_files"
        private const val USER_MODE = "user_mode"
        private const val CURRENT_LANGUAGE_CODE = "current_language_code"
        private const val CURRENT_LANGUAGE_ID = "current_language_id"
        private const val WEB_SOCKET_PROTOCOL = "wss"

        const val METODICHKA_KR_1_CHAST_TV =
            "http://tenant.service.example:1337/private-media/background/Metodichka_KR_1_chast_TV.docx"
        /**
         * Ends with an empty token query parameter, so a caller appends the token string to get
         * the full socket address.
         */
        const val WEB_SOCKET_CHAT =
            "wss://tenant.service.example:1337/ws/chat/?token="
    }

    /**
     * Each file is opened once here and shared with the inner helper for the same area;
     * MODE_PRIVATE limits access to this app.
     */
    private var sharedPrefTokens: SharedPreferences =
        context.getSharedPreferences("Tokens", Context.MODE_PRIVATE)
    private var sharedPrefAccount: SharedPreferences =
        context.getSharedPreferences("Account", Context.MODE_PRIVATE)
    private var sharedPrefLanguage: SharedPreferences =
        context.getSharedPreferences("Language", Context.MODE_PRIVATE)

    /**
     * Inner classes, so each helper reaches the preference fields of this instance.
     */
    private val tokens = Tokens()
    private val account = Account()
    private val language = Languages()

    override fun getFCMToken() = tokens.getFCMToken()
    override fun setFCMToken(value: String) = tokens.setFCMToken(value)
    override fun deleteFCMToken() = tokens.deleteFCMToken()

    /**
     * Reads give an empty string when no token is stored, and the delete methods write an empty
     * string instead of removing the key, so a deleted token reads the same as one that was never
     * set.
     */
    override var accessToken: String
        get() = tokens.getAccessToken()
        set(value) = tokens.setAccessToken(value)
    override fun deleteAccessToken() = tokens.deleteAccessToken()

    override var refreshToken: String
        get() = tokens.getRefreshToken()
        set(value) = tokens.setRefreshToken(value)
    override fun deleteRefreshToken() = tokens.deleteRefreshToken()

    /**
     * Timestamps read as 0 until first set, and the stored unit is whatever the caller writes.
     */
    override var dateUpdateAccessToken: Long
        get() = tokens.getDateUpdateAccessToken()
        set(date) = tokens.setDateUpdateAccessToken(date)

    override var dateUpdateRefreshToken: Long
        get() = tokens.getDateUpdateRefreshToken()
        set(date) = tokens.setDateUpdateRefreshToken(date)

    override fun getSubdomainForUrl() = account.getSubdomainForUrl()
    override fun getUrlForRequests() = account.getUrlForRequests()
    override fun getUrlForFiles() = account.getUrlForFiles()
    override fun changeSubdomain(subdomain: String) = account.changeSubdomain(subdomain)
    override fun getHostUrl() = account.getHostUrl()
    override fun changeSubdomainOnDefault() = account.changeSubdomainOnDefault()
    override var userMode: Int
        get() = account.getUserMode()
        set(mode) = account.setUserMode(mode)

    override var currentLanguageCode: String
        get() = language.getCurrentLanguageCode()
        set(languageCode) = language.setCurrentLanguageCode(languageCode)

    override var currentLanguageId: Int
        get() = language.getCurrentLanguageId()
        set(id) = language.setCurrentLanguageId(id)

    inner class Tokens {
        // getString returns a nullable String; the default turns a missing key into an empty
        // string, and toString gives the non-null type.
        fun getFCMToken() = sharedPrefTokens.getString(FCM_TOKEN, "").toString()
        fun setFCMToken(value: String) = sharedPrefTokens.edit().putString(FCM_TOKEN, value).apply()
        fun deleteFCMToken() = sharedPrefTokens.edit().putString(FCM_TOKEN, "").apply()

        fun getAccessToken() = sharedPrefTokens.getString(ACCESS_TOKEN, "").toString()
        fun setAccessToken(value: String) =
            sharedPrefTokens.edit().putString(ACCESS_TOKEN, value).apply()

        fun deleteAccessToken() = sharedPrefTokens.edit().putString(ACCESS_TOKEN, "").apply()

        fun getRefreshToken() = sharedPrefTokens.getString(REFRESH_TOKEN, "").toString()
        fun setRefreshToken(value: String) =
            sharedPrefTokens.edit().putString(REFRESH_TOKEN, value).apply()

        fun deleteRefreshToken() = sharedPrefTokens.edit().putString(REFRESH_TOKEN, "").apply()

        fun getDateUpdateAccessToken() =
            sharedPrefTokens.getLong(DATE_UPDATE_ACCESS_TOKEN, 0)

        fun setDateUpdateAccessToken(date: Long) {
            sharedPrefTokens.edit().putLong(DATE_UPDATE_ACCESS_TOKEN, date).apply()
        }

        fun getDateUpdateRefreshToken() =
            sharedPrefTokens.getLong(DATE_UPDATE_REFRESH_TOKEN, 0)

        fun setDateUpdateRefreshToken(date: Long) {
            sharedPrefTokens.edit().putLong(DATE_UPDATE_REFRESH_TOKEN, date).apply()
        }
    }

    inner class Account {
        /**
         * Defaults to "tenant" when never changed, the same value changeSubdomainOnDefault writes.
         */
        fun getSubdomainForUrl() =
            sharedPrefAccount.getString(SUBDOMAIN_FOR_URL, "tenant").toString()

        private fun changeSubdomainForUrl(subdomain: String) {
            sharedPrefAccount.edit().putString(SUBDOMAIN_FOR_URL, subdomain).apply()
        }

        // The stored URLs are written on change, but the getters rebuild them from the subdomain.
        fun getUrlForRequests() = "https://${getSubdomainForUrl()}.$DEFAULT_DOMAIN:1337/api/"

        private fun changeUrlForRequests(url: String) {
            sharedPrefAccount.edit().putString(URL_FOR_REQUESTS, url).apply()
        }

        /**
         * Example: with subdomain "abc" this gives https, then the host abc joined to
         * DEFAULT_DOMAIN, then port 1337 and a trailing slash; getHostUrl gives the same host with
         * no scheme or port.
         */
        fun getUrlForFiles() = "https://${getSubdomainForUrl()}.$DEFAULT_DOMAIN:1337/"

        private fun changeUrlForFiles(url: String) {
            sharedPrefAccount.edit().putString(URL_FOR_FILES, url).apply()
        }

        fun getHostUrl() = "${getSubdomainForUrl()}.$DEFAULT_DOMAIN"

        /**
         * Builds both URLs with the same pattern as the getters, then makes three separate edits
         * with the subdomain first; each edit applies on its own, so the three writes are not one
         * atomic change.
         */
        fun changeSubdomain(newSubdomain: String) {
            val newUrlForRequests = "https://$newSubdomain.$DEFAULT_DOMAIN:1337/api/"
            val newUrlForFiles = "https://$newSubdomain.$DEFAULT_DOMAIN:1337/"

            Timber.d("\n URL изменены!")
            changeSubdomainForUrl(newSubdomain)
            changeUrlForRequests(newUrlForRequests)
            changeUrlForFiles(newUrlForFiles)
        }

        /**
         * Writes literal default values instead of calling changeSubdomain, so these strings must
         * stay in step with the getSubdomainForUrl default and DEFAULT_DOMAIN.
         */
        fun changeSubdomainOnDefault() {
            changeSubdomainForUrl("tenant")
            changeUrlForRequests("https://tenant.service.example:1337/api/")
            changeUrlForFiles("https://tenant.service.example:1337/")
        }

        /**
         * Mode reads as 0 until set; the meaning of each value is left to callers.
         */
        fun getUserMode() = sharedPrefAccount.getInt(USER_MODE, 0)

        fun setUserMode(mode: Int) =
            sharedPrefAccount.edit().putInt(USER_MODE, mode).apply()

    }

    inner class Languages {
        /**
         * Defaults to "EN", and the id to 1, when nothing is stored; code and id are saved
         * separately, so nothing here keeps them matching.
         */
        fun getCurrentLanguageCode() =
            sharedPrefLanguage.getString(CURRENT_LANGUAGE_CODE, "EN").toString()

        fun setCurrentLanguageCode(languageCode: String) =
            sharedPrefLanguage.edit().putString(CURRENT_LANGUAGE_CODE ,languageCode).apply()

        fun getCurrentLanguageId() = sharedPrefLanguage.getInt(CURRENT_LANGUAGE_ID, 1)

        fun setCurrentLanguageId(id: Int) =
            sharedPrefLanguage.edit().putInt(CURRENT_LANGUAGE_ID ,id).apply()
    }
}
