/*
 * Builds a Koin module that wires the Chucker interceptor, a lenient Json, an OkHttp client,
 * Retrofit and the ServiceApi together as named singletons. Every request passes through an
 * interceptor that swaps its host for the stored host, then one that adds a JSON content type and,
 * while the token is alive, a bearer header. Retrofit takes its base URL from shared preferences.
 */
package com.app.argo.data.remote.network.provider

import android.content.Context
import com.app.argo.data.remote.api.ServiceApi
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Retrofit
import timber.log.Timber

private const val BUILD_TYPE = "debug"

/**
 * Retrofit looks up Json and OkHttp by qualifier, so a renamed qualifier must change at both its
 * definition and its get call.
 */
val networkModule = module {
    single(named("Chucker")) { provideChucker(get()) }
    single(named("Json")) { provideJson() }
    single(named("OkHttp")) { provideOkHttp(get(named("Chucker"))) }
    single(named("Retrofit")) { provideRetrofit(get(named("Json")), get(named("OkHttp"))) }
    single { provideServiceApi(get(named("Retrofit"))) }
}

/**
 * Resolved lazily from Koin's global context, so Koin must be started before the first request or
 * Retrofit build.
 */
private val sharedPrefManager: SharedPrefManager by inject(SharedPrefManager::class.java)

fun provideChucker(context: Context): ChuckerInterceptor {
    return ChuckerInterceptor(context)
}

fun provideJson(): Json {
    return Json { ignoreUnknownKeys = true }
}

fun provideOkHttp(chucker: ChuckerInterceptor): OkHttpClient {

    val builder = OkHttpClient.Builder()

    // The stored host is read on every request, so a changed host takes effect without rebuilding
    // the client; only the host is replaced, while scheme, path and query stay.
    builder.addInterceptor { chain ->
        if (chain.request().url.host != sharedPrefManager.getHostUrl())
            chain.proceed(
                chain.request().newBuilder().url(
                    chain.request().url.newBuilder().host(sharedPrefManager.getHostUrl()).build()
                ).build()
            )
        else chain.proceed(chain.request())
    }

    builder.addInterceptor { chain ->

        val tokenManager: TokenManager by inject(TokenManager::class.java)
        // Without a live token the request still goes out, just unauthenticated.
        if (tokenManager.accessTokenIsAlive()) {

            chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("Authorization", "Bearer ${tokenManager.accessToken}").build()
            )
        } else {
            chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json; charset=utf-8").build()
            )
        }

    }

    // Logging and Chucker are added only for build types that contain "release" but are not the
    // production "release" itself, as in NetworkModule.
    if (BUILD_TYPE.contains("release") && BUILD_TYPE != "release") {
        // As a network interceptor it logs the final request, after the host rewrite and headers.
        builder.addNetworkInterceptor(HttpLoggingInterceptor {
            Timber.tag("OkHttp").d(it)
        }.apply { level = HttpLoggingInterceptor.Level.BODY })
        builder.addInterceptor(chucker)
    }

    return builder.build()
}

fun provideRetrofit(json: Json, okHttp: OkHttpClient): Retrofit {

    // The base URL is read once, when this singleton is first created.
    return Retrofit.Builder()
        .baseUrl(sharedPrefManager.getUrlForRequests())
        .client(okHttp)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

}

fun provideServiceApi(retrofit: Retrofit): ServiceApi {
    return retrofit.create(ServiceApi::class.java)
}
