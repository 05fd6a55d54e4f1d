package com.app.argo

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import app.di.appModule
import app.di.useCaseModule
import app.di.viewModelModule
import app.navigation2.NotificationHelper
import b9.j_2
import com.app.argo.data.di.databaseModule
import com.app.argo.data.di.managersModule
import com.app.argo.data.di.oldNetworkModule
import com.app.argo.data.di.repositoryModule
import com.app.argo.data.remote.network.provider.networkModule
import com.google.firebase.messaging.FirebaseMessaging
import e.f_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.e_2
import io.sentry.android.core.f0_2
import io.sentry.android.core.o_2
import k9.a_2
import l6.h0_2
import n5.l_2
import oc.d_2
import p9.c2_2
import p9.n1_2
import java.io.File
import java.lang.reflect.InvocationTargetException

class ArgoApp : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        a_2.a(this)

        // MultiDex installation
        val context = baseContext
        Log.i("MultiDex", "Installing application")
        // When this flag is set, no patching is attempted and no failure can be thrown.
        if (b1.a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                val applicationInfo: ApplicationInfo? = try {
                    context.applicationInfo
                } catch (e: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e
                    )
                    null
                }
                if (applicationInfo == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    // Returns before the "install done" log, so startup continues without
                    // patching.
                    return
                }
                b1.a_2.c(
                    context,
                    File(applicationInfo.sourceDir),
                    File(applicationInfo.dataDir),
                    "secondary-dexes",
                    "",
                    true
                )
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                // Any failure aborts startup rather than continuing unpatched, with the original
                // message kept.
                throw RuntimeException("MultiDex installation failed (${e.message}).")
            }
            Log.i("MultiDex", "install done")
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Sentry initialization
        val logger = e_2()
        // The class lock keeps start-time capture and initialization from running concurrently.
        synchronized(f0_2::class.java) {
            val startState = o_2.e
            val startMillis = f0_2.b
            val startDate = f0_2.a
            synchronized(startState) {
                // Only the first recorded start time is kept; a later call leaves existing values
                // untouched.
                if (startState.d == null || startState.a == null) {
                    startState.d = startDate
                    startState.a = startMillis
                }
            }
            try {
                n1_2.c(
                    l5.e_2(SentryAndroidOptions::class.java),
                    l_2(logger, this) { options: SentryAndroidOptions ->
                        options.dsn = BuildConfig.SENTRY_DSN
                        options.isDebug = BuildConfig.DEBUG
                        options.tracesSampleRate = 1.0
                        // Set your profiles sample rate for profiling, this is relative to tracesSampleRate
                        options.profilesSampleRate = 1.0
                        // Sends 40% of error events, while every transaction is traced.
                        options.sampleRate = 0.4
                    },
                    true
                )
            } catch (e: IllegalAccessException) {
                // Each reflective failure is logged as fatal and rethrown with its cause, so
                // startup stops.
                logger.b(c2_2.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            } catch (e: InstantiationException) {
                logger.b(c2_2.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            } catch (e: NoSuchMethodException) {
                logger.b(c2_2.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            } catch (e: InvocationTargetException) {
                logger.b(c2_2.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            }
        }

        a_2.a(this)
        f_2.D(1)

        FirebaseMessaging.c().e().b { }

        // Koin application declaration
        val appDeclaration: (uc.e_2) -> Unit = { koinApplication ->
            val applicationContext: Context = this@ArgoApp.applicationContext
            val level = ad.b_2.INFO
            if (koinApplication.a.c.d(level)) {
                koinApplication.a.c.c("[init] declare Android Context")
            }
            if (applicationContext is Application) {
                // An Application context and a plain Context are registered through different
                // wrappers.
                koinApplication.a.c(listOf(ac.p_2.g(false, oc.b_2(applicationContext), 1)), true)
            } else {
                koinApplication.a.c(listOf(ac.p_2.g(false, d_2(applicationContext), 1)), true)
            }

            val modules = listOf(
                oldNetworkModule,
                viewModelModule,
                databaseModule,
                repositoryModule,
                useCaseModule,
                managersModule,
                appModule,
                networkModule
            )
            if (koinApplication.a.c.d(level)) {
                // At info level the load is timed and the definition count logged; otherwise
                // modules load untimed.
                val duration = h0_2.j(uc.d_2(koinApplication, modules))
                val count = (koinApplication.a.b.q as Map<*, *>).size
                koinApplication.a.c.c("loaded $count definitions - $duration ms")
            } else {
                koinApplication.a.c(modules, koinApplication.b)
            }
        }

        // Koin start
        synchronized(j_2.q) {
            val koinApplication = uc.e_2(null)
            // The check and the assignment hold the same lock, so a second start throws instead of
            // replacing the running instance.
            if (j_2.r != null) {
                throw t5.e_2("A Koin Application has already been started")
            }
            // Stored before the declaration runs, so the instance is already registered while
            // modules load.
            j_2.r = koinApplication.a
            appDeclaration(koinApplication)
        }

        // Four channels are created on every launch, one per push category.
        NotificationHelper.createNotificationChannel2(
            applicationContext,
            "push_notifications_argo_invoices"
        )

        NotificationHelper.createNotificationChannel2(
            applicationContext,
            "push_notifications_argo_chat"
        )

        NotificationHelper.createNotificationChannel2(
            applicationContext,
            "push_notifications_argo_tasks"
        )

        NotificationHelper.createNotificationChannel2(
            applicationContext,
            "push_notifications_argo_announcements"
        )
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
