package host

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.Navigation
import com.app.argo.ayianapa.R
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn

/** Sign-in, guest mode, the terms panel, language change and the 401 refresh, through the app's own screens. */
class AuthTest : AppTest() {
    @Test fun employeeSignsInAndSeesTheTasks() {
        signInAsEmployee("Tasks")
        // An employee sign-in leaves the stored user mode at 1; the guest test below expects 2.
        assertEquals(1, get<SharedPrefManager>(SharedPrefManager::class.java).userMode)
        assertTrue(texts().toString(), texts().any { it.contains("Tasks", ignoreCase = true) })
        settle(1000)
        assertTrue("the device's push token reached the server", BackendStandIn.EMPLOYEE_ID in backend.pushTokens().values)
    }

    @Test fun theSignInFormChecksItsFields() {
        startSignedOut()
        // Without the terms ticked the button does nothing.
        activity.findViewById<TextView>(R.id.email).text = BackendStandIn.CLIENT_EMAIL
        activity.findViewById<TextView>(R.id.password).text = BackendStandIn.CLIENT_PASSWORD
        // The log size before the click; only entries after this index are searched, so requests
        // made while starting signed out are not counted.
        val requests = backend.requestLog().size
        view(R.id.btnLogIn).performClick()
        settle(1000)
        assertFalse(backend.requestLog().drop(requests).any { "auth/" in it })

        signIn("not-an-address", BackendStandIn.CLIENT_PASSWORD)
        assertEquals("Invalid email address", activity.findViewById<TextInputLayout>(R.id.emailInputLayout).error)
        activity.findViewById<TextView>(R.id.email).text = BackendStandIn.CLIENT_EMAIL
        activity.findViewById<TextView>(R.id.password).text = "short"
        view(R.id.btnLogIn).performClick()
        assertEquals("Too few characters", activity.findViewById<TextInputLayout>(R.id.passwordInputLayout).error)

        // This password passes the form's length check but does not match the account, so the
        // refusal has to come from the server and show in the error view.
        activity.findViewById<TextView>(R.id.password).text = "Wrong-Pass-1"
        view(R.id.btnLogIn).performClick()
        assertTrue(waitFor("Invalid email or password").toString(), activity.findViewById<View>(R.id.error).isShown)
    }

    @Test fun aGuestGetsTheDemoBarWhoseTabsOpenTheirSectionsAndTheWarningInsteadOfTheProfile() {
        startSignedOut()
        view(R.id.btnGuest).performClick()
        waitFor("Parking permit")
        assertEquals(2, get<SharedPrefManager>(SharedPrefManager::class.java).userMode)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view_demo)
        assertTrue(bar.isShown && view(R.id.btnLanguageSelection).isShown)
        // Guest mode opens on the services tab of the demo bar.
        assertEquals(R.id.servicesGraph, bar.selectedItemId)
        bar.findViewById<View>(R.id.invoiceGraph).performClick()
        val nav = Navigation.findNavController(activity, R.id.fragmentContainerMainActivity)
        // The tab click is confirmed through the nav controller's current destination label.
        waitUntil("the invoices") { nav.currentDestination?.label == "fragment_invoice" }
        assertEquals(R.id.invoiceGraph, bar.selectedItemId)
        // For a guest the profile button shows the sign-in warning instead of a profile.
        view(R.id.btnProfile).performClick()
        waitFor("Log in to see your invoices, requests and chat")
        // Turned, the warning closes, and the profile button opens it again.
        rotate()
        waitUntil("the warning closed") { "Log in to see your invoices, requests and chat" !in texts() }
        view(R.id.btnProfile).performClick()
        waitFor("Log in to see your invoices, requests and chat")
        view(R.id.btnLogIn).performClick()
        assertTrue(waitFor("Continue as guest").contains("Continue as guest"))
    }

    @Test fun theTermsLinkOpensTheTermsInThePanel() {
        startSignedOut()
        val terms = activity.findViewById<TextView>(R.id.tvTermsOfUse)
        val text = terms.text as android.text.Spanned
        // single() fails the test unless the terms text carries exactly one clickable span.
        val link = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single()
        assertEquals("terms of use", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
        link.onClick(terms)
        assertTrue(activity.findViewById<View>(R.id.webContainer).isShown)
        // Robolectric's WebView shadow records the last URL loaded, which must be the terms link
        // from the string resources.
        assertEquals(activity.getString(R.string.linkTermsAndConditions),
            shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        view(R.id.btnCloseWebView).performClick()
        assertFalse(activity.findViewById<View>(R.id.webContainer).isShown)
    }

    @Test fun pickingALanguageReplacesTheTexts() {
        startSignedOut()
        waitFor("en") // the server's language list has arrived
        view(R.id.tvLanguage).performClick()
        settle(300)
        // The language popup is its own window, so only the newest window root is searched for a
        // view reading de.
        val choices = ArrayList<View>().also { windowRoots().last().findViewsWithText(it, "de", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue("the popup lists the server's languages", choices.isNotEmpty())
        (choices.first().parent as View).performClick() // the row takes the tap
        assertTrue(waitFor("Anmelden").toString(), texts().contains("Anmelden"))
        // The stored code is lowercased first, so the case it is stored in does not matter.
        assertEquals("de", get<SharedPrefManager>(SharedPrefManager::class.java).currentLanguageCode.lowercase())
    }

    @Test fun anExpiredAccessTokenIsRefreshedAndTheRequestRetried() {
        signInAsClient()
        val tokens = get<TokenManager>(TokenManager::class.java)
        // Kept so the refresh can be shown to have issued a new refresh token.
        val refreshBefore = tokens.refreshToken
        backend.expireAccessTokens()
        view(R.id.invoiceGraph).performClick()
        assertTrue("the invoices load: ${texts()}", waitFor("A-101").contains("A-101"))
        assertTrue(backend.requestLog().any { "auth/token/refresh" in it })
        assertTrue(tokens.refreshToken != refreshBefore)
    }

    @Test fun aTokenRefusedAgainAfterItsRefreshLeadsToSignInWhichSignsInAgain() {
        signInAsClient()
        // Unlike expireAccessTokens, this also refuses the refreshed token, so the retry fails
        // again and the app falls back to the sign-in screen.
        backend.refuseAccessTokens()
        view(R.id.invoiceGraph).performClick()
        waitFor("Continue as guest")
        // The pause shows that nothing replaces the sign-in screen afterwards.
        settle(2000)
        assertTrue("the sign-in screen stays: ${texts()}", "Continue as guest" in texts())
        // Signing in again must still work afterwards, here as an employee whose own tab bar then
        // shows.
        signIn(BackendStandIn.EMPLOYEE_EMAIL, BackendStandIn.EMPLOYEE_PASSWORD, "Tasks")
        assertTrue(texts().toString(), view(R.id.bottomNavigationEmployee).isShown)
    }
}
