/*
 * Drives the Koin graph that the app's application builds under AppRunner against one
 * BackendStandIn for the class. The first test checks the repositories' raw Resource results: a
 * refused sign-in, an accepted one, then the language and phrase lookups. The second checks the
 * auth use case. It reports a Boolean status and leaves the client id, a live access token and the
 * subdomain in the token and preference managers.
 */
package com.app.argo.data.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.SignInRequest
import com.app.argo.domain.repository.IAuthRepository
import com.app.argo.domain.repository.ITranslationsRepository
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.usecase_interfaces.IAuthUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import host.AppRunner
import stubs.backend.BackendStandIn
import stubs.keystore.AndroidKeyStoreStandIn

/** The app's own repositories reach the backend stand-in through the JVM's proxy and trust settings. */
@RunWith(AppRunner::class)
class BackendRepositoriesTest {
    companion object {
        private val backend = BackendStandIn()

        /**
         * This runs once, before any test's application is created, so the app's HTTP calls
         * already go through the settings that applyToJvm puts in place.
         */
        @BeforeClass @JvmStatic fun startBackend() { backend.start(); backend.applyToJvm(); AndroidKeyStoreStandIn.install() }
        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }

    /** ArgoApp starts Koin for each test's application; the global context outlives it. */
    @After fun stopDi() = stopKoin()

    @Test fun signInIsCheckedAndTranslationsLoad() = runBlocking {
        val auth = get<IAuthRepository>(IAuthRepository::class.java)
        val refused = auth.signIn(SignInRequest(BackendStandIn.CLIENT_EMAIL, "wrong", true))
        assertEquals(Resource.Status.ERROR, refused.status)
        // A wrong password comes back as an ERROR result with HTTP 400, not as a thrown exception.
        assertEquals(400, refused.statusCode)

        val signedIn = auth.signIn(SignInRequest(BackendStandIn.CLIENT_EMAIL, BackendStandIn.CLIENT_PASSWORD, true))
        assertEquals(Resource.Status.SUCCESS, signedIn.status)
        assertEquals(BackendStandIn.SUBDOMAIN, signedIn.data!!.subdomain)
        // Three dot-separated parts is the shape of a JWT.
        assertEquals(3, signedIn.data!!.access.split(".").size)

        val translations = get<ITranslationsRepository>(ITranslationsRepository::class.java)
        val languages = translations.getLanguages(null, null).data!!.results
        assertTrue(languages.size >= 2)
        val phrases = translations.getTranslations(languages[0].id, 1000, null).data!!.results!!
        assertTrue(phrases.any { it.phrase_title == "announcements.announcements_not_found" })
    }

    @Test fun signInStoresTheSessionForTheCompany() = runBlocking {
        val auth = get<IAuthUseCase>(IAuthUseCase::class.java)
        // The use case reduces the result to a Boolean status, which is false for the wrong
        // password.
        assertEquals(false, auth.signIn(SignInRequest(BackendStandIn.CLIENT_EMAIL, "wrong", true)).status)

        val signedIn = auth.signIn(SignInRequest(BackendStandIn.CLIENT_EMAIL, BackendStandIn.CLIENT_PASSWORD, true))
        assertEquals(true, signedIn.status)
        val tokens = get<TokenManager>(TokenManager::class.java)
        // The token manager keeps the client id as a string, so it is compared with the numeric
        // id's toString.
        assertEquals(BackendStandIn.CLIENT_ID.toString(), tokens.getClientId())
        assertTrue(tokens.accessTokenIsAlive())
        assertEquals(BackendStandIn.SUBDOMAIN, get<SharedPrefManager>(SharedPrefManager::class.java).getSubdomainForUrl())
    }
}
