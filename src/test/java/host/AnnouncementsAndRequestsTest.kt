/*
 * Drives the running app through the announcements list and detail screens, the client's request
 * lists and the request attachments, signed in as seeded clients. Each result is read from
 * on-screen texts, the adapter's list or BackendStandIn's request log. The helpers poll in settle
 * steps until the expected screen appears. Pushes are simulated by calling onNewIntent directly.
 * The download test compares the saved file with a second fetch of the same URL.
 */
package host

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.announcements.AnnouncementAdapter
import com.app.argo.ayianapa.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File

/** Announcements (J6, J7), the client's requests (J8) and their attachments (J15), as the seeded clients. */
class AnnouncementsAndRequestsTest : AppTest() {
    /**
     * These are the seeded announcements in the list's default order, newest first. The tests
     * compare whole lists, so the order matters.
     */
    private val newestFirst = listOf(
        "Elevator maintenance in Tower 1", "Water shut-off on Tuesday", "Spring garden party",
        "New waste sorting bins", "Office hours during the holidays",
    )

    /**
     * When the first title appears, the list has loaded.
     */
    private fun openNews(): List<String> {
        activity.findViewById<View>(R.id.announcementGraph).performClick()
        return waitFor("Elevator maintenance in Tower 1")
    }

    /** The titles of the announcements the list holds, top first (the small screen shows one or two rows). */
    private fun titles(): List<String> =
        (activity.findViewById<RecyclerView>(R.id.recyclerAnnouncements)?.adapter as AnnouncementAdapter?)?.currentList.orEmpty().map { it.title }

    /**
     * Keeps only the logged announcement list loads. The trailing question mark matches calls that
     * carry a query string, such as order_by.
     */
    private fun announcementRequests() = backend.requestLog().filter { "/api/announcements/clients?" in it }

    /**
     * Setting the text triggers the screen's search just as typing would. An empty string brings
     * back the full list.
     */
    private fun search(text: String) = activity.findViewById<EditText>(R.id.inputSearch).setText(text)

    /** Settles until the announcement rows on screen are [expected] (or 10 s pass), then compares. */
    private fun assertTitles(expected: List<String>) {
        // 200 rounds of 50 ms give the 10 s limit. If the rows never match, the final assertEquals
        // reports the last list seen.
        repeat(200) { if (titles() == expected) return; settle(50) }
        assertEquals(expected, titles())
    }

    /** Settles until the screen no longer shows [text]. */
    private fun waitForGone(text: String): List<String> {
        // On timeout the texts are still returned, so callers check the contents themselves.
        repeat(200) { if (text !in texts()) return texts(); settle(50) }
        return texts()
    }

    private fun openRequests(): List<String> {
        openNews()
        // The requests card is on the announcements screen. The wait ends once a known comment
        // from the active list shows.
        view(R.id.issuesCardContainer).performClick()
        return waitFor("Seal ordered, fitting next week.")
    }

    /** The attachments of the first request card, after expanding it. */
    private fun attachments(): List<View> {
        // Only the first card is expanded. The settle gives its files list time to bind rows
        // before the children are read.
        view(R.id.buttonExpandToggle).performClick()
        settle(1000)
        val files = activity.findViewById<ViewGroup>(R.id.issuesRecycler).getChildAt(0).findViewById<RecyclerView>(R.id.files_recycler)
        // Each attachment row's image view is the tap target. Only rows already laid out are
        // counted.
        return (0 until files.childCount).map { files.getChildAt(it).findViewById(R.id.image) }
    }

    /** Waits for the app to hand a file to a viewer app and returns that intent. */
    private fun waitForViewer(): Intent {
        // 200 rounds of 50 ms bound the wait at 10 s.
        repeat(200) {
            settle(50)
            // Drains every activity started since the last poll and keeps the first view intent.
            // Other started intents are thrown away.
            generateSequence { shadowOf(activity.application).nextStartedActivity }
                .firstOrNull { it.action == Intent.ACTION_VIEW }?.let { return it }
        }
        throw AssertionError("no file was opened")
    }

    /** A tapped push reaches the running activity as a new intent with the push's data as extras. */
    private fun newIntent(vararg extras: Pair<String, String>) {
        val intent = Intent(activity, activity.javaClass).apply { extras.forEach { putExtra(it.first, it.second) } }
        // onNewIntent is protected, so it is called by reflection. Unlike tapNotification, this
        // skips the pause and resume around it.
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ClassParameter.from(Intent::class.java, intent))
    }

    @Test fun browseSearchAndSortAnnouncements() {
        signInAsClient()
        openNews()
        assertEquals(newestFirst, titles())

        // The lowercase query still finds the title that begins with "Water".
        search("water")
        assertTitles(listOf("Water shut-off on Tuesday"))
        search("")
        waitFor("Elevator maintenance in Tower 1")

        // Sort by title: first descending, then the arrow flips it.
        view(R.id.btnSorted).performClick()
        settle(200)
        val popup = shadowOf(activity.application).latestPopupWindow
        // Row 1 of the sort popup picks ordering by title. The list then comes back in descending
        // order, as the order_by=-title request shows.
        popup.contentView.findViewById<RecyclerView>(R.id.recyclerViewPopUpFilter).getChildAt(1).findViewById<View>(R.id.itemContainer).performClick()
        assertTitles(listOf("Water shut-off on Tuesday", "Spring garden party", "Office hours during the holidays", "New waste sorting bins", "Elevator maintenance in Tower 1"))
        // On failure, the last logged request is the message. A minus prefix on order_by goes with
        // the descending titles.
        assertTrue(announcementRequests().last(), "order_by=-title" in announcementRequests().last())

        // The arrow only flips the direction of the sort already chosen.
        view(R.id.btnSort).performClick()
        assertTitles(listOf("Elevator maintenance in Tower 1", "New waste sorting bins", "Office hours during the holidays", "Spring garden party", "Water shut-off on Tuesday"))
        assertTrue(announcementRequests().last(), "order_by=title" in announcementRequests().last())
    }

    @Test fun directionWaitsForASortAndAnUnchangedSearchDoesNotReload() {
        signInAsClient()
        openNews()
        settle(500)
        val before = announcementRequests().size
        // No sort has been picked yet, so the arrow starts no request. Setting the already empty
        // search starts none either, so the request count stays the same.
        view(R.id.btnSort).performClick()
        search("")
        settle(1000)
        assertEquals(before, announcementRequests().size)
        assertEquals(newestFirst, titles())
    }

    @Test fun searchWithoutHitsShowsNotFound() {
        signInAsClient()
        openNews()
        search("snowplough")
        val shown = waitFor("No announcements found")
        assertTrue(shown.toString(), "No announcements found" in shown)
        // The adapter holds no items, so the not-found text is not shown next to stale rows.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recyclerAnnouncements).adapter!!.itemCount)
    }

    @Test fun readAnnouncementFromTheList() {
        signInAsClient()
        openNews()
        // The top row is the newest announcement, the elevator notice.
        activity.findViewById<RecyclerView>(R.id.recyclerAnnouncements).getChildAt(0).performClick()
        // 07:00 shows on the detail screen. The test waits for it here and for its absence after
        // Back.
        val shown = waitFor("07:00")
        assertTrue(shown.toString(), listOf("Announcement", "Elevator maintenance in Tower 1", "12 May 2025",
            "The left elevator of Tower 1 is out of service for maintenance on Monday.").all { it in shown })
        view(R.id.btnBack).performClick()
        val list = waitForGone("07:00")
        assertTrue(list.toString(), "Announcements" in list && "Sort by" in list)
    }

    @Test fun deepLinkedAnnouncementGoesBackToTheList() {
        signInAsClient()
        // The extras match an announcement push for id 2. The detail opens directly, yet Back
        // leads to the full list, which was never opened.
        newIntent("type" to "announcement", "id" to "2")
        val shown = waitFor("Spring garden party")
        assertTrue(shown.toString(), "Join your neighbours in the inner courtyard on Saturday afternoon. Drinks and snacks provided." in shown)
        view(R.id.btnBack).performClick()
        assertTitles(newestFirst)
    }

    @Test fun followRequestsActiveThenCompleted() {
        signInAsClient()
        val active = openRequests()
        // The active tab lists requests 7 and 6.
        assertTrue(active.toString(), "№7" in active && "№6" in active && "Active and pending" in active)
        view(R.id.completedItem).performClick()
        val done = waitFor("Fixed by the building's own electrician.")
        // Request 7 must be gone, so the completed tab replaces the list rather than adding to it.
        assertTrue(done.toString(), "№4" in done && "Canceled" in done && "№7" !in done)
        // The completed tab asks for both statuses at once, joined as completed-canceled.
        assertTrue(backend.requestLog().any { "/api/issues/for_clients/?status=completed-canceled" in it })
    }

    @Test fun canceledRequestPushOpensTheCompletedRequests() {
        signInAsClient()
        // A push about a canceled request opens the completed and canceled tab, not the active
        // one.
        newIntent("type" to "client_issue", "id" to "4", "status" to "canceled")
        val shown = waitFor("Fixed by the building's own electrician.")
        assertTrue(shown.toString(), "Completed and canceled" in shown && "№7" !in shown)
    }

    @Test fun noCompletedRequestsLeaveTheListEmpty() {
        startSignedOut()
        // This seeded client has active requests but no completed or canceled ones.
        signIn("billie@residents.service.example", "Billie-Pass-8", "Parking permit")
        openNews()
        view(R.id.issuesCardContainer).performClick()
        waitFor("Coffee stain at the lobby entrance.")
        view(R.id.completedItem).performClick()
        val shown = waitForGone("Coffee stain at the lobby entrance.")
        // After the switch the active comment disappears and no numbered card remains, so the tab
        // stays empty.
        assertTrue(shown.toString(), "Completed and canceled" in shown && shown.none { it.startsWith("№") })
    }

    @Test fun imageAttachmentOpensTheViewerAtThatImage() {
        signInAsClient()
        openRequests()
        val files = attachments()
        // Request 7's card holds photo, quote, photo: index 1 is the PDF opened in the next test,
        // and index 2 is the second photo.
        assertEquals(3, files.size)
        files[2].performClick()
        settle(1000)
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        // The viewer gets the two photos (not the quote) and starts at the second.
        assertEquals("2  of  2", viewer.findViewById<TextView>(R.id.tvAmount).text.toString())
        assertEquals(1, viewer.findViewById<ViewPager2>(R.id.pagerImages).currentItem)
        // The viewer's own back button dismisses the dialog.
        viewer.findViewById<View>(R.id.btnBack).performClick()
        settle(500)
        assertFalse(viewer.isShowing)
    }

    @Test fun fileAttachmentDownloadsOnceAndOpens() {
        signInAsClient()
        openRequests()
        val quote = attachments()[1]
        quote.performClick()
        val opened = waitForViewer()
        // The viewer intent carries the PDF MIME type. Its URI ends with the file name after an
        // underscore, so the saved name may carry a prefix.
        assertEquals("application/pdf", opened.type)
        assertTrue(opened.data.toString(), opened.data.toString().endsWith("_window-seal-quote.pdf"))

        // The file in Downloads holds the stand-in's bytes.
        val downloads = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)!!
        val saved = File(downloads, opened.data!!.lastPathSegment!!)
        // The log line holds "GET " followed by host and path, so prefixing https gives the URL
        // that was downloaded. It is fetched again to compare the bytes.
        val url = "https://" + backend.requestLog().last { it.endsWith("_window-seal-quote.pdf") }.substringAfter("GET ")
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        // A non-empty body keeps the byte comparison meaningful.
        assertTrue(served.isNotEmpty())
        assertTrue(saved.readBytes().contentEquals(served))

        // A second tap opens the local copy without a new request.
        val fetched = backend.requestLog().count { it.endsWith("_window-seal-quote.pdf") }
        quote.performClick()
        assertEquals(opened.data, waitForViewer().data)
        // Equal counts show that the second open read the saved file and made no new download.
        assertEquals(fetched, backend.requestLog().count { it.endsWith("_window-seal-quote.pdf") })
    }
}
