/*
 * Builds the Koin bindings for the REST client. A Chucker interceptor and a null-writing Gson feed
 * an OkHttp client, which feeds a Retrofit instance; each of these is registered under its own
 * qualifier name, and ApiService is created from that Retrofit. The OkHttp client checks the
 * network, rewrites the host and adds headers on every request. The base URL and host are read
 * from SharedPrefManager, so a stored host change reaches later requests without rebuilding
 * anything.
 */
package com.app.argo.data.di

import android.content.Context
import com.app.argo.data.BuildConfig
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.ChatWebSocketListener
import com.app.argo.data.remote.NullOnEmptyConverterFactory
import com.app.argo.data.remote.WebServicesProvider
import com.app.argo.domain.manager_interfaces.NetworkManager
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Resolved lazily from the global Koin context on first use, so Koin must already be started with
 * a SharedPrefManager binding before any provider here runs.
 */
private val sharedPrefManager : SharedPrefManager by inject(SharedPrefManager::class.java)

val oldNetworkModule = module {
    single (named("oldChucker")) { provideChucker( context = get() ) }
    single (named("oldJson")) { provideGson() }
    // The qualifier strings must match exactly, because a plain get() would not resolve these
    // named singletons.
    single (named("oldOkHttp")) { provideOkHttp ( chucker = get(named("oldChucker")) ) }
    single (named("oldRetrofit")) { provideRetrofit(gson = get(named("oldJson")), okHttp = get(named("oldOkHttp"))) }

    single { provideApiService(retrofit = get(named("oldRetrofit"))) }
    single { provideWebServicesProvider() }
    single {  provideChatWebSocketListener() }
}

fun provideRetrofit(
    gson: Gson,
    okHttp: OkHttpClient,
): Retrofit {
    return Retrofit.Builder().apply {
        // This is read once, when the Retrofit singleton is created; a later change in preferences
        // reaches requests only through the host interceptor.
        baseUrl( sharedPrefManager.getUrlForRequests() )

        // Retrofit tries converter factories in the order they were added, so this one is asked
        // before Gson.
        addConverterFactory( NullOnEmptyConverterFactory() )
        addConverterFactory( GsonConverterFactory.create(gson) )
        client(okHttp)
    }.build()
}

fun provideOkHttp(chucker: ChuckerInterceptor): OkHttpClient {
    return OkHttpClient.Builder().apply {

        /** Network violation */
        val checkNetworkInterceptor = Interceptor { chain ->
            val networkManager: NetworkManager by inject(NetworkManager::class.java)
            Timber.d("ID133: Checking a internet")
            networkManager.checkNetwork() // Checking a internet
            chain.proceed(chain.request())
        }
        // Application interceptors run in the order they are added, so this check comes before the
        // host rewrite and the header injection.
        interceptors().add(checkNetworkInterceptor)


        /** Interceptor for changing host */
        val hostInterceptor = Interceptor { chain: Interceptor.Chain ->
            val request = chain.request()
            // Example: with stored host b.example, a request to a.example/x?y=1 is sent to
            // b.example/x?y=1, keeping the same scheme, port, path, query and headers.
            if (request.url.host != sharedPrefManager.getHostUrl()) {
                val newUrl = request.url.newBuilder().host(sharedPrefManager.getHostUrl()).build()
                val newRequest = request.newBuilder().url(newUrl).headers(request.headers.newBuilder().build()).build()
                chain.proceed(newRequest)
            } else {
                chain.proceed(chain.request())
            }
        }
        interceptors().add(hostInterceptor)

        /** Interceptor for request headers */
        val headerInterceptor = Interceptor { chain ->
            val tokenManager: TokenManager by inject(TokenManager::class.java)
            val builderRequest = chain.request().newBuilder().apply {
                addHeader( "Content-Type", "application/json; charset=utf-8" )
                // If the token is not alive, the request goes out with no Authorization header at
                // all.
                if (tokenManager.accessTokenIsAlive())
                    addHeader( "Authorization", "Bearer ${tokenManager.accessToken}" )
            }
            chain.proceed(builderRequest.build())
        }
        interceptors().add(headerInterceptor)

        /** Add logging if app in debug-release mode */
        if (BuildConfig.BUILD_TYPE.contains("release") && BuildConfig.BUILD_TYPE != "release") {
            val loggingInterceptor = HttpLoggingInterceptor { message ->
                Timber.apply {
                    tag("OkHttp")
                    d(message)
                }
            }.apply {
                level = HttpLoggingInterceptor.Level.BODY
                // Keep the bearer token out of the log output
                redactHeader("Authorization")
            }
            // As a network interceptor, it logs the request after every application interceptor
            // has run, so the logged headers include the ones added above.
            networkInterceptors().add(loggingInterceptor)
            interceptors().add(chucker)
        }


    }.build()
}

fun provideChucker(context: Context): ChuckerInterceptor {
    return ChuckerInterceptor (context)
}

fun provideGson(): Gson {
    // Null fields are written as explicit JSON nulls instead of being left out.
    return GsonBuilder().serializeNulls().create()
}

fun provideApiService(retrofit: Retrofit): ApiService {
    return retrofit.create(ApiService::class.java)
}

fun provideWebServicesProvider(): WebServicesProvider {
    return WebServicesProvider()
}

fun provideChatWebSocketListener(): ChatWebSocketListener {
    return ChatWebSocketListener()
}
