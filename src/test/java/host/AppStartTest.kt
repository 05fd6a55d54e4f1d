package host

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.app.argo.ayianapa.R
import android.view.View
import android.view.ViewGroup
import com.app.argo.presentation.ui.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.koin.core.context.stopKoin
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stubs.backend.BackendStandIn
import stubs.keystore.AndroidKeyStoreStandIn
import java.time.Duration

/** The program starts from ArgoApp and MainActivity and, signed out, leaves the splash for the sign-in screen; a client signs in there. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest {
    companion object {
        private val backend = BackendStandIn()

        @BeforeClass @JvmStatic fun startBackend() { backend.start(); backend.applyToJvm(); AndroidKeyStoreStandIn.install() }
        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }

    /** ArgoApp starts Koin for each test's application; the global context outlives it. */
    @After fun stopDi() = stopKoin()

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** Runs the main looper until the screen shows [text]; the app's network and database work runs meanwhile. */
    private fun waitFor(activity: MainActivity, text: String): List<String> {
        var shown = texts(activity.window.decorView)
        for (step in 0 until 600) {
            if (shown.any { it.equals(text, ignoreCase = true) }) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            shown = texts(activity.window.decorView)
        }
        return shown
    }

    @Test fun signedOutStartReachesSignIn() {
        connectDevice()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash waits for the language pack from the server, then 2.5 s of the looper's clock.
        val shown = waitFor(activity, "Log in")
        assertTrue(shown.toString(), shown.any { it.equals("Log in", ignoreCase = true) })
    }

    @Test fun clientSignsInAndSeesTheServices() {
        connectDevice()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(activity, "Log in")
        activity.findViewById<EditText>(R.id.email).setText(BackendStandIn.CLIENT_EMAIL)
        activity.findViewById<EditText>(R.id.password).setText(BackendStandIn.CLIENT_PASSWORD)
        activity.findViewById<View>(R.id.checkBoxTermsOfUse).performClick()
        activity.findViewById<View>(R.id.btnLogIn).performClick()
        val shown = waitFor(activity, "Parking permit")
        assertTrue(shown.toString(), "Parking permit" in shown)
    }
}
