package host

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.app.argo.pushService.PushService
import com.google.firebase.messaging.RemoteMessage
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Method
import stubs.push.ShadowComponentDiscovery

/**
 * Robolectric as the app's host, doing what the device does at process start that plain Robolectric skips:
 * it starts the content providers of the merged manifest (Firebase's among them) before the Application, and
 * Firebase finds the device's push registration (the stand-in in stubs/push-registration) among its components.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        // On the device an activity's context is a visual one, with a display (Robolectric's default lends the application's).
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> =
        super.getExtraShadows(method) + ShadowComponentDiscovery::class.java

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .addInstrumentedClass("com.google.firebase.components.ComponentDiscovery").build()
}

/** The device is online, as the host's own network is: Robolectric's active network has no capabilities by default. */
fun connectDevice() {
    val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

/** Every window's root view, the activity's and its dialogs' and sheets', bottom first. */
fun windowRoots(): List<android.view.View> =
    ReflectionHelpers.getField<List<android.view.View>>(android.view.WindowManagerGlobal.getInstance(), "mViews").toList()

/** The device loses its connection: the active network has no internet capability. */
fun disconnectDevice() {
    val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
}

/** A finger's touch on [view]: down, then up, at its centre. */
fun touch(view: View) {
    val time = android.os.SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, it, view.width / 2f, view.height / 2f, 0))
    }
}

/** A web view's navigation to [url] as its client sees it: a tapped link, or a [redirect] of the server. */
fun webNavigation(url: String, redirect: Boolean) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = redirect
    override fun hasGesture() = !redirect
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** The app's push notifications (the HTTP inspector posts its own). */
fun appNotifications(context: Context): List<Notification> =
    shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.channelId.startsWith("push_notifications_argo") }

/** Plays the push server: hands the app's PushService a message with [data]; returns what it posted, if anything. */
fun postPush(context: Context, data: Bundle): Notification? {
    val before = appNotifications(context).toSet()
    Robolectric.setupService(PushService::class.java).onMessageReceived(RemoteMessage(data))
    return appNotifications(context).lastOrNull { it !in before }
}

/** Taps [notification] with [activity] in front: the activity (single top) pauses, gets the intent and resumes. */
fun tapNotification(activity: Activity, notification: Notification) {
    val intent = Intent(shadowOf(notification.contentIntent).savedIntent)
    // The device replaces a pending intent's extras with the next one's; Robolectric's merges them.
    notification.contentIntent.cancel()
    InstrumentationRegistry.getInstrumentation().run {
        callActivityOnPause(activity)
        callActivityOnNewIntent(activity, intent)
        callActivityOnResume(activity)
    }
}
