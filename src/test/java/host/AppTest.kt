package host

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.app.argo.ayianapa.R
import com.app.argo.presentation.ui.MainActivity
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stubs.backend.BackendStandIn
import stubs.keystore.AndroidKeyStoreStandIn
import java.time.Duration

/** Base of the job tests: the app's own ArgoApp and MainActivity under Robolectric, against one backend stand-in a class. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    companion object {
        lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() {
            backend = BackendStandIn().apply { start(); applyToJvm() }
            AndroidKeyStoreStandIn.install()
        }
        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }

    lateinit var activity: MainActivity

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    /**
     * The app's process ends with the test, as on a device: its screens close (their view models' loops and the
     * chat socket stop with them), then ArgoApp's Koin, whose global context would outlive the test.
     */
    @After fun stopApp() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        // Requests still on OkHttp's threads end first: their interceptors look Koin up, and a failure there reaches
        // the uncaught-exception handler that the app's analytics install, which ends the test JVM.
        val clients = listOf("oldOkHttp", "OkHttp").map { GlobalContext.get().get<OkHttpClient>(named(it)) }
        for (step in 0 until 200) {
            if (clients.all { it.dispatcher.runningCallsCount() + it.dispatcher.queuedCallsCount() == 0 }) break
            settle(50)
        }
        stopKoin()
    }

    /** Opens MainActivity, as the launcher does. */
    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { launched += it }.setup().get()

    /** Turns the device: MainActivity is made again from its saved state, its fragments too, as the system does. */
    fun rotate() {
        activity = launched.last().recreate().get()
        settle(1000)
    }

    fun texts(): List<String> = windowRoots().flatMap { texts(it) }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** The first shown view under [root] that [match]es. */
    fun find(root: View, match: (View) -> Boolean): View? = when {
        root.visibility != View.VISIBLE -> null
        match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }

    /** The shown view with [id], topmost window first (hidden views may share the id), else the activity's one. */
    fun view(id: Int): View =
        windowRoots().reversed().firstNotNullOfOrNull { root -> find(root) { it.id == id } } ?: activity.findViewById(id)

    /** Taps the row or button showing [text] as a finger does: its nearest clickable view. */
    fun tap(text: String, root: View = activity.window.decorView) {
        var v: View = find(root) { it is TextView && it.text.toString() == text } ?: throw AssertionError("no '$text' in ${texts()}")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        settle(300)
    }

    /** Settles until [check] holds (or 30 s pass), else fails with [what] and the screen. */
    fun waitUntil(what: () -> String, check: () -> Boolean) {
        repeat(300) { if (check()) return; settle(100) }
        throw AssertionError("not reached: ${what()}; screen ${texts()}")
    }

    fun waitUntil(what: String, check: () -> Boolean) = waitUntil({ what }, check)

    /** Runs the main looper and the app's background work for [ms] milliseconds. */
    fun settle(ms: Long) {
        repeat((ms / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
    }

    /** Runs the main looper until the screen shows [text] (or 30 s pass) and returns what it shows. */
    fun waitFor(text: String): List<String> {
        var shown = texts()
        for (step in 0 until 600) {
            if (shown.any { it.equals(text, ignoreCase = true) }) break
            settle(50)
            shown = texts()
        }
        return shown
    }

    /** Starts the app online and waits for the sign-in screen. */
    fun startSignedOut(): MainActivity {
        connectDevice()
        activity = launch()
        waitFor("Log in")
        return activity
    }

    /** Fills the sign-in form, ticks the terms and taps Log in; waits for [expect] when given. */
    fun signIn(email: String, password: String, expect: String? = null): List<String> {
        activity.findViewById<EditText>(R.id.email).setText(email)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<View>(R.id.checkBoxTermsOfUse).performClick()
        activity.findViewById<View>(R.id.btnLogIn).performClick()
        return if (expect != null) waitFor(expect) else texts()
    }

    fun signInAsClient(expect: String = "Parking permit") = startSignedOut().let { signIn(BackendStandIn.CLIENT_EMAIL, BackendStandIn.CLIENT_PASSWORD, expect) }
    fun signInAsEmployee(expect: String) = startSignedOut().let { signIn(BackendStandIn.EMPLOYEE_EMAIL, BackendStandIn.EMPLOYEE_PASSWORD, expect) }
}
