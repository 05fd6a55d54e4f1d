/*
 * Tests that pushes post on the expected channel and open the expected screen, that the push token
 * is registered, and how the chat badge, the no-network, server-error and no-access screens and
 * the web views behave. The private getters re-read the activity, its navigation controller and
 * the current destination label on every access. The activity is reassigned in the badge test, so
 * a cached value would point at the old one. Most tests sign in, act, then poll with
 * waitForDestination or waitFor until the app has caught up.
 */
package host

import android.app.Notification
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.app.argo.ayianapa.R
import com.app.argo.presentation.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn
import stubs.push.PushRegistrationStandIn

/** Push notifications and the push token, the badges, and the offline, server-error, no-sections and web-view screens. */
class PushAndPlaceholdersTest : AppTest() {
    /**
     * A getter rather than a stored value, so each read reflects the notifications posted at that
     * moment.
     */
    private val notifications get() = appNotifications(activity)
    /**
     * Looked up on every access because the activity can be replaced, as the badge test does with
     * launch().
     */
    private val navController get() = Navigation.findNavController(activity, R.id.fragmentContainerMainActivity)
    /**
     * With no current destination, Kotlin's toString on null gives the string "null" instead of
     * throwing, so comparisons simply fail.
     */
    private val destination get() = navController.currentDestination?.label.toString()

    /**
     * Spreads the key/value pairs into a Bundle; a null result means the app posted nothing.
     */
    private fun push(vararg data: Pair<String, String>): Notification? = postPush(activity, bundleOf(*data))

    /**
     * The two-second settle lets the tap's intent reach the activity and the navigation finish
     * before any assertion.
     */
    private fun open(notification: Notification) {
        tapNotification(activity, notification)
        settle(2000)
    }

    /** A client other than the badge test's, so that reading its chat leaves that client's counts alone. */
    private fun signInAsSecondClient() = startSignedOut().let { signIn("billie@residents.service.example", "Billie-Pass-8", "Parking permit") }

    /**
     * Polls up to 400 times with 50 ms settles and stops early on a match. It returns the actual
     * label either way, so a timeout shows the wrong screen in the assertion message.
     */
    private fun waitForDestination(label: String): String {
        for (step in 0 until 400) if (destination != label) settle(50) else break
        return destination
    }

    /**
     * Each case maps push data to its expected channel and screen. An unknown type such as
     * "something_new" is expected to fall back to the invoices channel and the invoice screen.
     */
    @Test fun eachPushPostsOnItsChannelAndItsTapOpensItsScreen() {
        signInAsSecondClient()
        val cases = listOf(
            listOf("type" to "new_invoice") to ("push_notifications_argo_invoices" to "fragment_invoice"),
            listOf("type" to "client_issue", "id" to "1", "status" to "pending") to ("push_notifications_argo_tasks" to "fragment_issues"),
            listOf("type" to "new_message") to ("push_notifications_argo_chat" to "fragment_chat"),
            listOf("type" to "payment_success") to ("push_notifications_argo_invoices" to "fragment_invoice"),
            listOf("type" to "something_new") to ("push_notifications_argo_invoices" to "fragment_invoice"),
        )
        // Every case first returns to the services graph, so reaching the expected screen can only
        // come from tapping the push.
        for ((data, expected) in cases) {
            navController.navigate(R.id.servicesGraph)
            settle(500)
            val posted = push(*data.toTypedArray())
            // The data list is the assertion message, so a failure names the case that broke.
            assertEquals(data.toString(), expected.first, posted?.channelId)
            // The !! turns a push that posted nothing into an immediate failure.
            open(posted!!)
            assertEquals(data.toString(), expected.second, waitForDestination(expected.second))
            // Opening the app clears the notifications.
            assertTrue(notifications.isEmpty())
        }
    }

    /**
     * The id travels as an extra of the notification's content intent, which Robolectric's shadow
     * exposes as savedIntent.
     */
    @Test fun anAnnouncementPushCarriesItsAnnouncement() {
        signInAsClient()
        val posted = push("type" to "announcement", "id" to "3")!!
        assertEquals("push_notifications_argo_announcements", posted.channelId)
        assertEquals("3", shadowOf(posted.contentIntent).savedIntent.getStringExtra("id"))
        // A later push leaves the earlier notification's announcement as it was.
        push("type" to "announcement", "id" to "4")
        assertEquals("3", shadowOf(posted.contentIntent).savedIntent.getStringExtra("id"))
    }

    /**
     * For an employee, a chat push needs the client's id and the title key to open that client's
     * chat.
     */
    @Test fun employeePushesOpenTheTaskAndTheClientsChat() {
        signInAsEmployee("Garden hose storage")
        open(push("type" to "performer_issue", "id" to "1")!!)
        assertEquals("task_detail_fragment", waitForDestination("task_detail_fragment"))
        open(push("type" to "new_message", "id" to BackendStandIn.CLIENT_ID.toString(), "gcm.notification.title" to "Alex Dweller")!!)
        assertEquals("fragment_chat", waitForDestination("fragment_chat"))
    }

    /** Opens the push with [data], which shows [label]; then the tab [graph] of the bar [bar] shows [section]. */
    private fun pushThenTab(label: String, data: List<Pair<String, String>>, bar: Int, graph: Int, section: String) {
        open(push(*data.toTypedArray())!!)
        assertEquals(label, waitForDestination(label))
        // The tab item is found inside the given bottom bar, because the client and the employee
        // bars differ.
        activity.findViewById<View>(bar).findViewById<View>(graph).performClick()
        assertEquals(section, waitForDestination(section))
    }

    /**
     * Repeated twice, so the tab must still open its own section after a push has opened another
     * screen more than once.
     */
    @Test fun afterAPushHasOpenedItsScreenTheClientsTabsOpenTheirOwnSections() {
        signInAsSecondClient()
        repeat(2) { pushThenTab("fragment_invoice", listOf("type" to "new_invoice"), R.id.bottomNavigationMainActivity, R.id.servicesGraph, "fragment_services") }
    }

    /**
     * The chat push and the payment-failure push both leave the employee's tasks tab working.
     */
    @Test fun afterAPushHasOpenedItsScreenTheEmployeesTabsOpenTheirOwnSections() {
        signInAsEmployee("Garden hose storage")
        val chat = listOf("type" to "new_message", "id" to BackendStandIn.CLIENT_ID.toString(), "gcm.notification.title" to "Alex Dweller")
        pushThenTab("fragment_chat", chat, R.id.bottomNavigationEmployee, R.id.tasksGraph, "fragment_tasks")
        pushThenTab("fragment_invoice", listOf("type" to "payment_failure"), R.id.bottomNavigationEmployee, R.id.tasksGraph, "fragment_tasks")
    }

    /**
     * With the chat already in front, the app posts no notification, so push returns null.
     */
    @Test fun aChatMessagePushIsNotShownWhileTheChatIsOpen() {
        signInAsSecondClient()
        activity.findViewById<View>(R.id.chatGraph).performClick()
        waitForDestination("fragment_chat")
        assertEquals(null, push("type" to "new_message"))
        assertTrue(notifications.isEmpty())
    }

    /**
     * pushTokens maps each registered token to its user's id, so the lookup must give the client's
     * id.
     */
    @Test fun afterSignInTheDevicesPushTokenIsRegistered() {
        signInAsClient()
        settle(1000)
        assertEquals(BackendStandIn.CLIENT_ID, backend.pushTokens()[PushRegistrationStandIn.token])
    }

    /**
     * Relaunching keeps the session, so the app goes through its splash again before the catalogue
     * appears.
     */
    @Test fun theChatSocketsUnreadCountShowsTheChatBadgeAndZeroHidesIt() {
        signInAsClient()
        // Reopened with the session kept, the app starts the socket's counters from the splash.
        activity = launch()
        waitFor("Parking permit")
        val bar = activity.binding.bottomNavigationMainActivity
        // A missing badge never counts as hidden: null compared with false is false, so hiding
        // needs a badge that exists and is invisible. Polls up to 300 × 50 ms.
        fun badge(graph: Int, visible: Boolean): Boolean {
            for (step in 0 until 300) if (bar.getBadge(graph)?.isVisible != visible) settle(50) else break
            return bar.getBadge(graph)?.isVisible == visible
        }
        assertTrue("unread messages show the chat badge", badge(R.id.chatGraph, true))
        // Reading the chat brings its count to 0, which hides the badge.
        activity.findViewById<View>(R.id.chatGraph).performClick()
        assertTrue("no unread message hides the chat badge", badge(R.id.chatGraph, false))
    }

    /**
     * The language request count is taken before reconnecting, so only requests made after the
     * connection returns raise it.
     */
    @Test fun losingTheNetworkInTheChatShowsThePlaceholderAndItsReturnBringsTheChatBack() {
        signInAsSecondClient()
        disconnectDevice()
        activity.findViewById<View>(R.id.chatGraph).performClick()
        assertEquals("PlaceholderNoInternetFragment", waitForDestination("PlaceholderNoInternetFragment"))
        val languageRequests = { backend.requestLog().count { "translations/languages" in it } }
        val before = languageRequests()
        connectDevice()
        assertEquals("fragment_chat", waitForDestination("fragment_chat"))
        // The languages are fetched again on reconnecting.
        settle(1000)
        assertTrue(languageRequests() > before)
    }

    /**
     * The finally block clears the 500 failure even if an assertion throws, so the backend stops
     * answering 500 once the test ends.
     */
    @Test fun aServerErrorShowsTheErrorScreenWhoseContactButtonWritesToTheCompanyAndRefreshReturns() {
        signInAsClient()
        backend.failWith500("invoices")
        try {
            activity.findViewById<View>(R.id.invoiceGraph).performClick()
            val shown = waitFor("Something went wrong on our side")
            assertTrue(shown.toString(), "Something went wrong on our side" in shown)
            waitFor("Contact us office@harbourview.service.example")
            activity.findViewById<View>(R.id.contactUs).performClick()
            // The contact button hands the app's mail intent to the system, which the shadow
            // records as the next started activity.
            val mail = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals("mailto:office@harbourview.service.example", mail.dataString)
            // Once the server answers again, Refresh returns to the invoices, which load.
            backend.failWith500(null)
            view(R.id.btnRefresh).performClick()
            val back = waitFor("A-101")
            assertTrue(back.toString(), "A-101" in back && "Something went wrong on our side" !in back)
        } finally {
            backend.failWith500(null)
        }
    }

    /**
     * This employee account has no sections, so sign-in ends on the access-denied text rather than
     * a catalogue.
     */
    @Test fun anEmployeeWithoutSectionsIsToldAccessIsDenied() {
        startSignedOut()
        val shown = signIn("concierge@harbourview.service.example", "Concierge-Pass-6", "You don't have access to this section")
        assertTrue(shown.toString(), "Please contact your manager to get access." in shown)
    }

    /**
     * The 500 ms settles let each web view call loadUrl before its shadow's last loaded address is
     * read.
     */
    @Test fun theWebViewScreensLoadTheirAddresses() {
        signInAsClient()
        navController.navigate(R.id.webViewFragment, bundleOf("targetUrl" to "https://harbour.service.example:1337/terms/"))
        settle(500)
        assertEquals("https://harbour.service.example:1337/terms/", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Navigated to without arguments, so the address checked below does not come from a bundle
        // passed here.
        navController.navigate(R.id.viewFilesWebViewFragment)
        settle(500)
        assertEquals("http://files.example:1337/private-media/background/Metodichka_KR_1_chast_TV.docx",
            shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
