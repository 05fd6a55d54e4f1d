/*
 * Sets up process-wide services when the application process starts, before any activity runs.
 * attachBaseContext prepares time-zone data and MultiDex before anything else loads classes;
 * onCreate then configures Sentry error reporting, forces the light theme, saves the push token,
 * starts the Koin dependency container and registers four notification channels. Koin must be
 * started here, before any screen asks it for a dependency.
 */
package com.app.argo

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import app.di.appModule
import app.di.useCaseModule
import app.di.viewModelModule
import app.navigation.NotificationHelper
import com.app.argo.data.di.databaseModule
import com.app.argo.data.di.managersModule
import com.app.argo.data.di.oldNetworkModule
import com.app.argo.data.di.repositoryModule
import com.app.argo.data.remote.network.provider.networkModule
import com.google.firebase.messaging.FirebaseMessaging
import com.jakewharton.threetenabp.AndroidThreeTen
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class ArgoApp : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AndroidThreeTen.init(this)

        // MultiDex installation
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Sentry initialization
        SentryAndroid.init(this) { options: SentryAndroidOptions ->
            options.dsn = BuildConfig.SENTRY_DSN
            options.isDebug = BuildConfig.DEBUG
            // Every transaction is traced, while sampleRate below keeps roughly 40% of error
            // events.
            options.tracesSampleRate = 1.0
            // Set your profiles sample rate for profiling, this is relative to tracesSampleRate
            options.profilesSampleRate = 1.0
            options.sampleRate = 0.4
        }

        AndroidThreeTen.init(this)
        // Always uses the light theme, whatever the system night-mode setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // The token is saved asynchronously and only on success, so code reading the "PushToken"
        // preference must handle it being absent.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            getSharedPreferences("PushToken", MODE_PRIVATE).edit().putString("PushToken", token).apply()
        }

        // Koin start: a second start throws instead of replacing the running instance.
        startKoin {
            androidContext(this@ArgoApp)
            modules(
                listOf(
                    oldNetworkModule,
                    viewModelModule,
                    databaseModule,
                    repositoryModule,
                    useCaseModule,
                    managersModule,
                    appModule,
                    networkModule
                )
            )
        }

        // Each string is passed to NotificationHelper as a channel identifier, so notifications
        // must be posted with exactly these strings.
        NotificationHelper.createNotificationChannel(
            applicationContext,
            "push_notifications_argo_invoices"
        )

        NotificationHelper.createNotificationChannel(
            applicationContext,
            "push_notifications_argo_chat"
        )

        NotificationHelper.createNotificationChannel(
            applicationContext,
            "push_notifications_argo_tasks"
        )

        NotificationHelper.createNotificationChannel(
            applicationContext,
            "push_notifications_argo_announcements"
        )
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
