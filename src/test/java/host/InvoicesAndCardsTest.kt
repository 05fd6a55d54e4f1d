package host

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.R
import com.app.argo.invoice.ui.invoice.InvoiceFragment
import com.app.argo.invoice.ui.payment_of_invoice.PaymentOfInvoiceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendStandIn
import java.net.HttpURLConnection
import java.net.URL

/** Invoices (list, document, payment) and saved cards (list, delete, add through the provider's page, default card). */
class InvoicesAndCardsTest : AppTest() {
    /** Payments and card changes stay on the stand-in: each test starts from its seed. */
    @Before fun freshBackend() {
        // The base class's instance is shut down and the field reassigned, so every helper and
        // assertion below talks to the fresh seed.
        backend.shutdown()
        backend = BackendStandIn().apply { start(); applyToJvm() }
    }

    /**
     * Every tap is followed by settle(1500), so callers can read the screen straight away.
     */
    private fun tap(id: Int) { activity.findViewById<View>(id).performClick(); settle(1500) }
    /**
     * The fragment in the main container hosts the screens, and the one on show is its child
     * manager's primary navigation fragment. The cast is unchecked, so a wrong T fails only where
     * the caller uses the result.
     */
    private fun <T : Fragment> shown(): T {
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerMainActivity)!!.childFragmentManager.primaryNavigationFragment as T
    }
    /** The next activity the app starts with [action] (the sign-in's permission request comes first). */
    private fun started(action: String): Intent {
        var found: Intent? = null
        waitUntil("an intent $action") {
            // Drains the shadow application's queue of started activities up to the first intent
            // with the action. Earlier intents, such as the permission request, are consumed and
            // dropped.
            generateSequence { shadowOf(activity.application).nextStartedActivity }.firstOrNull { it.action == action }?.let { found = it }
            found != null
        }
        // Non-null here, since the wait ends only once found has been set.
        return found!!
    }
    /**
     * Gives an empty list instead of failing while the invoice screen is not on show or its
     * adapter has no list yet.
     */
    private fun invoices() = (shown<Fragment>() as? InvoiceFragment)?.invoicesAdapter?.currentList.orEmpty()
    private fun invoiceIds() = invoices().map { it.id }
    /**
     * The failure message is built by a lambda, so it reports the ids on screen and the last three
     * requests at the time it is evaluated.
     */
    private fun loaded(ids: List<Int>) = waitUntil({ "invoices $ids, have ${invoiceIds()} ${backend.requestLog().takeLast(3)}" }) { invoiceIds() == ids }
    private fun row(recycler: Int, position: Int, view: Int): View {
        val list = activity.findViewById<RecyclerView>(recycler)
        // Scrolling first binds the row; findViewHolderForAdapterPosition returns null for a row
        // that is not laid out, and the !! turns that into a failure.
        list.scrollToPosition(position); settle(300)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(view)
    }
    /**
     * Robolectric's newest dialog, which must still be showing.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    private fun dialogText(d: Dialog) = d.findViewById<TextView>(R.id.heading).text.toString()
    private fun cardsOnScreen(recycler: Int) =
        (activity.findViewById<RecyclerView>(recycler).adapter as app.cards.ui.CardAdapter).cards.map { it.card_id }

    private fun openCards(): List<String> {
        signInAsClient()
        tap(R.id.cardsGraph)
        waitUntil("cards") { cardsOnScreen(R.id.cardsRecyclerView).isNotEmpty() }
        return cardsOnScreen(R.id.cardsRecyclerView)
    }

    /** Plays the user on the provider's page: follows its [action] link and returns where it redirects. */
    private fun providerPage(action: String): String {
        val web = activity.findViewById<WebView>(R.id.webView)
        val page = shadowOf(web).lastLoadedUrl
        // The action word is appended to the page URL the WebView last loaded. Redirects are not
        // followed, so the provider's 302 and its Location header can be read.
        val connection = URL(page + action).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }
    private fun redirectWebView(url: String) {
        val web = activity.findViewById<WebView>(R.id.webView)
        // Passes the URL to the app's own WebViewClient as a redirect navigation, as the WebView
        // would when the page redirects.
        web.webViewClient.shouldOverrideUrlLoading(web, webNavigation(url, redirect = true))
        settle(2000)
    }

    // ---- invoices ----

    @Test fun clientSeesUnpaidThenAllInvoicesSortedByAFieldBothWays() {
        signInAsClient()
        tap(R.id.invoiceGraph)
        loaded(listOf(6, 5, 4, 3, 2, 1)) // newest first
        // The direction is ignored until a field is chosen.
        tap(R.id.btnSortedUpOrDown)
        loaded(listOf(6, 5, 4, 3, 2, 1))

        // The unpaid filter leaves 6, 5 and 4, its button then reads All, and a second tap
        // restores all six.
        tap(R.id.btnUnpaidFilter)
        loaded(listOf(6, 5, 4))
        assertTrue(texts().contains("All"))
        tap(R.id.btnUnpaidFilter)
        loaded(listOf(6, 5, 4, 3, 2, 1))

        // Sort by amount: descending first, then the arrow turns it ascending; the field again clears it.
        tap(R.id.btnSorted)
        val popup = shown<InvoiceFragment>().popUpFilter.contentView.findViewById<RecyclerView>(R.id.recyclerViewPopUpFilter)
        // Row 1 of the sort popup is the amount field, as the Amount label asserted below
        // confirms.
        popup.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.itemContainer).performClick()
        settle(1500)
        // Descending by amount on this seed gives 1, 4, 3, 6, 2, 5, and the arrow must reverse it
        // exactly to 5, 2, 6, 3, 4, 1.
        loaded(listOf(1, 4, 3, 6, 2, 5))
        assertTrue(texts().contains("Amount"))
        tap(R.id.btnSortedUpOrDown)
        loaded(listOf(5, 2, 6, 3, 4, 1))
        // The server does the sorting: the list request carried order_by=amount.
        assertTrue(backend.requestLog().any { "order_by=amount" in it })
        // Choosing the same field again clears the sort, which brings back newest first and the
        // Sort by label.
        tap(R.id.btnSorted)
        popup.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.itemContainer).performClick()
        settle(1500)
        loaded(listOf(6, 5, 4, 3, 2, 1))
        assertTrue(texts().contains("Sort by"))
    }

    @Test fun employeeSeesEveryClientsInvoicesWithoutTheUnpaidToggle() {
        signInAsEmployee("Invoices")
        activity.findViewById<View>(R.id.bottomNavigationEmployee).findViewById<View>(R.id.invoiceGraph).performClick()
        // Compared as sets because the order is not asserted; ids 1 to 9 cover the invoices of all
        // three seeded clients.
        waitUntil("all invoices") { invoiceIds().toSet() == (1..9).toSet() }
        assertTrue(invoices().map { it.client_name }.containsAll(listOf("Alex Dweller", "Billie Tenantson", "Casey Ownerby")))
        // For an employee the unpaid toggle is INVISIBLE, and the list comes from the employees'
        // invoice endpoint.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.btnUnpaidFilter).visibility)
        assertTrue(backend.requestLog().any { "payments/employees/invoices/" in it })
    }

    @Test fun aClientWithoutInvoicesSeesThePlaceholder() {
        // A client account seeded with no invoices.
        startSignedOut(); signIn("dana@residents.service.example", "Dana-Pass-10", "Parking permit")
        tap(R.id.invoiceGraph)
        assertTrue(waitFor("You have no invoices yet").toString(), texts().contains("You have no invoices yet"))
        assertTrue(invoiceIds().isEmpty())
    }

    @Test fun invoiceDocumentDownloadsAndOpensThenOpensAtOnce() {
        signInAsClient()
        tap(R.id.invoiceGraph)
        loaded(listOf(6, 5, 4, 3, 2, 1))
        // Row 0 is invoice 6, whose PDF is the file expected below.
        row(R.id.recyclerViewInvoices, 0, R.id.details).performClick()
        val opened = started(Intent.ACTION_VIEW)
        assertTrue(opened.data.toString(), opened.data!!.path!!.endsWith("invoice-INV-2025-0006.pdf"))
        assertEquals("application/pdf", opened.type)
        // One download of the PDF so far.
        val fetched = backend.requestLog().count { it.endsWith("invoice-INV-2025-0006.pdf") }
        assertEquals(1, fetched)

        // Once the row's downloadStatus is SUCCESS, the second tap must open the file again
        // without another request, which the unchanged count proves.
        waitUntil("marked downloaded") { invoices()[0].downloadStatus == com.app.argo.domain.enums.LoadStatus.SUCCESS }
        row(R.id.recyclerViewInvoices, 0, R.id.details).performClick()
        started(Intent.ACTION_VIEW)
        assertEquals(fetched, backend.requestLog().count { it.endsWith("invoice-INV-2025-0006.pdf") })
    }

    @Test fun payingAnUnpaidInvoiceWithASavedCardMarksItPaid() {
        startSignedOut(); signIn("billie@residents.service.example", "Billie-Pass-8", "Parking permit")
        tap(R.id.invoiceGraph)
        // This client has invoices 7 and 8, with the unpaid 7 in row 0.
        loaded(listOf(7, 8))
        row(R.id.recyclerViewInvoices, 0, R.id.btnPay).performClick()
        settle(1500)
        // Pay enables only after the saved card has loaded; its masked number ends in 1881.
        waitUntil("the saved card") { activity.findViewById<View>(R.id.btnPay)?.isEnabled == true }
        assertTrue(texts().contains("····1881"))
        tap(R.id.btnPay)
        waitUntil("paid on the stand-in") { backend.invoiceStatus(7) == "paid" }
        settle(1000)
        val done = dialog()
        assertEquals("Payment successful", dialogText(done))
        // Closing the success dialog reloads the list, which must then show 7 paid as well as 8.
        done.findViewById<View>(R.id.btnOne).performClick()
        settle(1500)
        waitUntil({ "the reloaded list shows it paid: ${invoices().map { it.id to it.status }}" }) {
            invoices().map { it.id to it.status } == listOf(7 to "paid", 8 to "paid")
        }
    }

    @Test fun withNoSavedCardsPayStaysDisabledUntilACardIsAddedFromThePaymentScreen() {
        startSignedOut(); signIn("casey@residents.service.example", "Casey-Pass-9", "Parking permit")
        tap(R.id.invoiceGraph)
        loaded(listOf(9))
        row(R.id.recyclerViewInvoices, 0, R.id.btnPay).performClick()
        // The payment-methods request must have gone out before Pay's disabled state is checked.
        waitUntil("the cards request") { backend.requestLog().any { "payment-methods/?" in it } }
        settle(1500)
        assertFalse(activity.findViewById<View>(R.id.btnPay).isEnabled)

        tap(R.id.btnAddCard)
        waitUntil("the provider's page") { activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        redirectWebView(providerPage("confirm"))
        assertEquals("New payment method added", dialogText(dialog()))
        waitUntil("Pay with the new card") { activity.findViewById<View>(R.id.btnPay)?.isEnabled == true }
        assertEquals(1, backend.cards(9).size)
        // Adding a card pays nothing: invoice 9 stays unpaid.
        assertEquals("unpaid", backend.invoiceStatus(9))
    }

    @Test fun afterCancellingOnTheProvidersPageThePaymentScreensBackReturnsToTheInvoices() {
        startSignedOut(); signIn("casey@residents.service.example", "Casey-Pass-9", "Parking permit")
        tap(R.id.invoiceGraph)
        loaded(listOf(9))
        row(R.id.recyclerViewInvoices, 0, R.id.btnPay).performClick()
        settle(1500)
        tap(R.id.btnAddCard)
        waitUntil("the provider's page") { activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        // cancel returns to the payment screen, whose back button must then reach the invoice list
        // rather than the provider's page.
        redirectWebView(providerPage("cancel"))
        waitUntil("back on the payment screen") { shown<Fragment>() is PaymentOfInvoiceFragment }
        view(R.id.btnBack).performClick()
        settle(1500)
        loaded(listOf(9))
    }

    // ---- cards ----

    @Test fun cardsListShowsTheStandInsCards() {
        assertEquals(backend.cards(BackendStandIn.CLIENT_ID).keys.toList(), openCards())
        assertTrue(texts().toString(), texts().containsAll(listOf("····4242", "Main card")))
    }

    @Test fun deleteAsksAndRemovesTheCardOnlyAfterYes() {
        openCards()
        row(R.id.cardsRecyclerView, 1, R.id.btnDeleteCard).performClick()
        settle(500)
        val ask = dialog()
        // The question names the card's brand and last four digits, and the left button, labelled
        // None, keeps the card.
        assertEquals("Remove card mastercard 4444?", dialogText(ask))
        assertEquals("None", ask.findViewById<TextView>(R.id.btnLeft).text.toString())
        ask.findViewById<View>(R.id.btnLeft).performClick()
        settle(1000)
        assertTrue("pm_seed_mc_4444" in backend.cards(BackendStandIn.CLIENT_ID))

        row(R.id.cardsRecyclerView, 1, R.id.btnDeleteCard).performClick()
        settle(500)
        // The right button confirms, and the reloaded list holds only the visa card.
        dialog().findViewById<View>(R.id.btnRight).performClick()
        waitUntil("deleted and reloaded") { cardsOnScreen(R.id.cardsRecyclerView) == listOf("pm_seed_visa_4242") }
        assertEquals(setOf("pm_seed_visa_4242"), backend.cards(BackendStandIn.CLIENT_ID).keys)
    }

    @Test fun addingACardThroughTheProvidersPageShowsTheNewCard() {
        openCards()
        tap(R.id.btnAddCard)
        waitUntil("the provider's page") { activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val back = providerPage("confirm")
        // The provider redirects to the cards URL that the app's WebViewClient watches for.
        assertTrue(back, back.startsWith("https://deeplink.example/cards/"))
        redirectWebView(back)
        assertEquals("New payment method added", dialogText(dialog()))
        waitUntil("three cards") { cardsOnScreen(R.id.cardsRecyclerView).size == 3 }
        assertEquals(backend.cards(BackendStandIn.CLIENT_ID).keys.toList(), cardsOnScreen(R.id.cardsRecyclerView))
    }

    @Test fun cancellingOrAPlainRedirectReturnsToTheCardsWithoutACard() {
        openCards()
        // The dialog count before adding, so the checks below show that no status dialog appeared.
        val dialogs = ShadowDialog.getShownDialogs().size
        tap(R.id.btnAddCard)
        waitUntil("the provider's page") { activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        redirectWebView(providerPage("cancel"))
        waitUntil("back on the cards") { activity.findViewById<View>(R.id.cardsRecyclerView) != null }
        waitUntil("cards") { cardsOnScreen(R.id.cardsRecyclerView).size == 2 }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(2, backend.cards(BackendStandIn.CLIENT_ID).size)

        // A redirect to the watched URL with neither word also returns to the list, without a status.
        tap(R.id.btnAddCard)
        waitUntil("the provider's page again") { activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        redirectWebView("https://deeplink.example/cards/")
        waitUntil("back on the cards again") { activity.findViewById<View>(R.id.cardsRecyclerView) != null }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test fun choosingAnotherDefaultCardChangesItAndTheDefaultOneSendsNothing() {
        openCards()
        tap(R.id.btnChooseMainCard)
        waitUntil("the card choice") { activity.findViewById<RecyclerView>(R.id.chooseMainCardRecyclerView)?.adapter?.itemCount == 2 }
        // Row 0 is already the default, so tapping it must send no set-default request.
        row(R.id.chooseMainCardRecyclerView, 0, R.id.containerCard).performClick()
        settle(1000)
        assertFalse(backend.requestLog().any { "set-default" in it })

        row(R.id.chooseMainCardRecyclerView, 1, R.id.containerCard).performClick()
        waitUntil("the new default") { backend.cards(BackendStandIn.CLIENT_ID)["pm_seed_mc_4444"] == true }
        settle(1000)
        assertEquals("mastercard 4444 Main card set", dialogText(dialog()))
        assertNotNull(backend.requestLog().firstOrNull { "pm_seed_mc_4444/set-default" in it })
    }
}
