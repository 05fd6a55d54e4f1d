package host

import org.junit.Assert.assertTrue
import org.junit.Test

/** The program starts from ArgoApp and MainActivity and, signed out, leaves the splash for the sign-in screen; a client signs in there. */
class AppStartTest : AppTest() {
    @Test fun signedOutStartReachesSignIn() {
        // The splash waits for the language pack from the server, then 2.5 s of the looper's clock.
        startSignedOut()
        assertTrue(texts().toString(), texts().any { it.equals("Log in", ignoreCase = true) })
    }

    @Test fun clientSignsInAndSeesTheServices() {
        val shown = signInAsClient()
        assertTrue(shown.toString(), "Parking permit" in shown)
    }
}
