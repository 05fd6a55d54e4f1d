package host

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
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
