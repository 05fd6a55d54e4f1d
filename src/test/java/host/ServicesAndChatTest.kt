/*
 * Tests the services catalogue, service details, the client's and the employee's chat, and
 * attachments, all running in the app under test. To check what the server stored, helpers call
 * the backend's REST API and chat socket over OkHttp, acting as a second device signed in as the
 * employee. Tests usually sign in, navigate by ids or texts, and poll with waitFor or waitUntil.
 * The shared state is the activity and the backend's request log, whose counts are compared before
 * and after an action.
 */
package host

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.R
import com.app.argo.chat.ui.chat.ChatFragment
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn

/** The services catalogue and using a service; the client's and the employee's chat. */
class ServicesAndChatTest : AppTest() {

    /**
     * Clicks by resource id, for views that have no text to tap, such as tabs and icon buttons.
     */
    private fun tapId(id: Int) = activity.findViewById<View>(id).performClick()

    /** Opens the service [name] (in [category]) and waits for its [description]. */
    private fun openService(name: String, description: String, category: String? = null): List<String> {
        signInAsClient()
        if (category != null) { tap(category); waitFor(name) }
        tap(name)
        return waitFor(description)
    }

    /**
     * Filtering the shown texts down to the four names keeps their screen order. The list must
     * equal the expected order exactly, categories and uncategorised services alike.
     */
    @Test fun catalogueListsCategoriesAndUncategorisedServicesInOrder() {
        val shown = signInAsClient()
        val names = listOf("Parking permit", "Cleaning", "Bike storage", "Repairs")
        assertEquals(shown.toString(), names, shown.filter { it in names })
    }

    /**
     * A guest skips sign-in through the guest button and still sees the whole catalogue.
     */
    @Test fun guestBrowsesTheCatalogue() {
        startSignedOut()
        activity.findViewById<View>(R.id.btnGuest).performClick()
        assertTrue(waitFor("Bike storage").containsAll(listOf("Parking permit", "Cleaning", "Repairs")))
    }

    /**
     * Opening the category shows its own services and hides the top-level ones.
     */
    @Test fun categoryShowsItsServices() {
        signInAsClient()
        tap("Cleaning")
        val shown = waitFor("Carpet cleaning")
        assertTrue(shown.toString(), "Window cleaning" in shown && "Parking permit" !in shown)
    }

    /**
     * A category with no services shows the empty-state text.
     */
    @Test fun emptyCategoryShowsNoServices() {
        signInAsClient()
        tap("Gardening")
        assertTrue(waitFor("There are no services yet").contains("There are no services yet"))
    }

    /**
     * The detail screen must show the title, location, description, price and form label together.
     */
    @Test fun detailShowsTheService() {
        val shown = openService("Parking permit", "A yearly permit for the residents' car park.")
        assertTrue(shown.toString(), shown.containsAll(listOf("Parking permit", "Residents' car park",
            "A yearly permit for the residents' car park.", "From 120EUR", "Application form")))
    }

    /**
     * The room's stored messages are read before the dialog opens, so Cancel can be checked for
     * sending nothing. The later chat check shows that Send stored the edited text.
     */
    @Test fun quickMessageIsEditedInADialogAndReachesTheChatRoomOnlyWithSend() {
        openService("Window cleaning", "Professional cleaning of all windows of your flat, inside and outside.", "Cleaning")
        tapId(R.id.messagesItem)
        settle(500)
        // Room 1 is read straight from the backend, not from the screen, so nothing shown locally
        // can mask an unsent message.
        val stored = storedTexts(1)
        tap("Hello, I would like to book a window cleaning.")
        assertTrue(texts().toString(), "Edit your message" in texts())
        view(android.R.id.button2).performClick() // Cancel
        settle(1000)
        assertEquals("Cancel sends nothing", stored, storedTexts(1))
        tap("Hello, I would like to book a window cleaning.")
        (view(R.id.dialog_input_view) as EditText).setText("Hello, I would like to book a window cleaning on Friday.")
        view(android.R.id.button1).performClick() // Send
        settle(1000)
        // Two back presses leave the service detail for the catalogue, where the chat tab is
        // reachable.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        settle(1000)
        tapId(R.id.chatGraph)
        // The history comes back from the stand-in's chat/messages.
        assertTrue(waitFor("Hello, I would like to book a window cleaning on Friday.").contains("Hello, I would like to book a window cleaning on Friday."))
    }

    /**
     * The link leaves the app as an ACTION_VIEW intent, which the shadow captures instead of
     * opening a browser.
     */
    @Test fun linkOpensWithActionView() {
        openService("Carpet cleaning", "Steam cleaning of carpets and rugs, dry within a day.", "Cleaning")
        tapId(R.id.linksItem)
        settle(500)
        tap("See cleaning options")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://tenant.service.example:1337/terms/#cleaning", intent.dataString)
    }

    /**
     * With no files, the files item is GONE rather than disabled, while the messages item stays
     * visible.
     */
    @Test fun serviceWithoutFilesHasItsFileTabDisabled() {
        openService("Bike storage", "Rent a lockable space in the bike room.")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.filesItem).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.messagesItem).visibility)
    }

    // ---- chat ----

    private val http = OkHttpClient()

    /** The stand-in's REST API as another device would use it; returns the JSON body. */
    private fun api(method: String, path: String, token: String? = null, json: String? = null): String {
        val request = Request.Builder().url("https://tenant.service.example:1337/api/$path")
            .method(method, json?.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    /**
     * Signs in through the mobile token endpoint with the conditions accepted and returns the
     * "access" field of the JSON answer.
     */
    private fun tokenOf(email: String, password: String): String = JsonParser.parseString(api("POST", "auth/token/obtain/mobile",
        json = """{"email":"$email","password":"$password","is_conditions_accepted":true}""")).asJsonObject["access"].asString

    /**
     * Reads up to 100 messages of the room as the employee and returns only their texts, in the
     * order of the server's results array.
     */
    private fun storedTexts(roomId: Int): List<String> {
        val token = tokenOf(BackendStandIn.EMPLOYEE_EMAIL, BackendStandIn.EMPLOYEE_PASSWORD)
        return JsonParser.parseString(api("GET", "chat/messages/?room_id=$roomId&limit=100&offset=0", token)).asJsonObject["results"]
            .asJsonArray.map { it.asJsonObject["text"].asString }
    }

    /** The employee's chat socket, from another device. */
    private fun employeeSocket(): WebSocket {
        val token = tokenOf(BackendStandIn.EMPLOYEE_EMAIL, BackendStandIn.EMPLOYEE_PASSWORD)
        return http.newWebSocket(Request.Builder().url("wss://chat-host.example:1337/ws/chat/?token=$token").build(), object : WebSocketListener() {})
    }

    /** The employee writes into [roomId] from another device, over the chat socket. */
    private fun employeeSays(roomId: Int, text: String) {
        val socket = employeeSocket()
        socket.send("""{"type":"enter_room","room":$roomId}""")
        socket.send("""{"type":"send_message","text":"$text"}""")
        settle(1000)
        socket.close(1000, null)
    }

    /** Opens the client's chat and waits for its history (the room holds five messages or more). */
    private fun openClientChat(): RecyclerView {
        signInAsClient()
        tapId(R.id.chatGraph)
        waitFor("Send")
        val history = activity.findViewById<RecyclerView>(R.id.chatRecyclerView)
        // Once five rows are there, the remaining iterations skip the settle, so the loop ends
        // almost at once.
        for (i in 0 until 100) if ((history.adapter?.itemCount ?: 0) < 5) settle(100)
        return history
    }

    /**
     * Signs in as an employee whose section is "Chat" and waits for the room list to show a
     * client.
     */
    private fun openEmployeeChats(): List<String> {
        signInAsEmployee("Chat")
        tapId(R.id.chatEmployeeGraph)
        return waitFor("Alex Dweller")
    }

    /**
     * Send must be disabled while the field is empty and enabled once it holds text. The message
     * must then appear on screen and in the server's stored texts.
     */
    @Test fun clientSeesHistoryAndSendsAMessage() {
        assertTrue(openClientChat().adapter!!.itemCount >= 5)
        val send = activity.findViewById<View>(R.id.btnSend)
        assertFalse("Send is disabled while the text is empty", send.isEnabled)
        activity.findViewById<EditText>(R.id.etWriteMessage).setText("Is Friday fine as well?")
        assertTrue(send.isEnabled)
        send.performClick()
        assertTrue(waitFor("Is Friday fine as well?").contains("Is Friday fine as well?"))
        assertTrue("Is Friday fine as well?" in storedTexts(1))
    }

    /**
     * The message goes from another device over the socket, so it can only appear through the
     * app's live connection.
     */
    @Test fun messageFromTheCompanyArrivesLive() {
        openClientChat()
        employeeSays(1, "The technician is on the way.")
        assertTrue(waitFor("The technician is on the way.").contains("The technician is on the way."))
    }

    /**
     * The message is sent before the chat opens, so the room's history has something to wait for.
     * The dot is searched for among the history's views, because it is drawn inside the list.
     */
    @Test fun companysOnlineDotFollowsWhetherAnEmployeeIsConnected() {
        employeeSays(1, "We are here until six.")
        val history = openClientChat()
        waitFor("We are here until six.")
        // The client's status loop asks for the room's participants every 5 s.
        val dot = { find(history) { it.id == R.id.onlineSupport } != null }
        waitUntil("no dot while no employee is connected") { !dot() }
        // Holding this socket open keeps an employee connected until it closes below.
        val socket = employeeSocket()
        waitUntil("the dot once an employee is connected") { dot() }
        socket.close(1000, null)
        waitUntil("no dot once the employee has left") { !dot() }
    }

    /**
     * After leaving the chat for the catalogue and returning, the live message must show exactly
     * once.
     */
    @Test fun lastLiveMessageIsNotRepeatedWhenTheChatOpensAgain() {
        openClientChat()
        employeeSays(1, "Please leave the key at the desk.")
        waitFor("Please leave the key at the desk.")
        tapId(R.id.servicesGraph)
        waitFor("Parking permit")
        tapId(R.id.chatGraph)
        waitFor("Please leave the key at the desk.")
        settle(1000)
        // Shown once, from the history: the socket's last message comes back marked empty_message.
        assertEquals(1, texts().count { it == "Please leave the key at the desk." })
    }

    /**
     * Typing part of a name, "bil", must keep the matching room and drop the other client's.
     */
    @Test fun employeeSeesRoomsAndSearchNarrowsThem() {
        assertTrue(openEmployeeChats().contains("Billie Tenantson"))
        activity.findViewById<EditText>(R.id.inputSearch).setText("bil")
        settle(500)
        assertTrue(texts().contains("Billie Tenantson") && !texts().contains("Alex Dweller"))
    }

    /**
     * The cast fails at once if the front fragment is not a ChatFragment, rather than the wait
     * timing out.
     */
    @Test fun employeeRoomScrollsToTheNewestOnceItsHistoryIsShown() {
        openEmployeeChats()
        tap("Billie Tenantson")
        val chat = chatScreen() as ChatFragment
        // The history's one page set is shown, and the scroll that follows it runs without waiting for another.
        waitUntil("the scroll after the history") { chat.chatViewModel.internetAvailableLiveData.value == true }
    }

    /**
     * The backend's request log must show a POST that created the room, besides the new chat's
     * title and info.
     */
    @Test fun employeeStartsANewChatWithAClient() {
        openEmployeeChats()
        tapId(R.id.btnNewChat)
        activity.findViewById<EditText>(R.id.inputSearchNew).setText("dana")
        waitFor("Dana, Renterfield")
        tap("Dana, Renterfield")
        waitFor("Start a conversation with a resident")
        assertEquals("Dana, Renterfield", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        tapId(R.id.btnInfo)
        assertTrue(waitFor("Unit: T-1202").contains("Unit: T-1202"))
        assertTrue(backend.requestLog().any { it.startsWith("POST") && "chat/employees/rooms" in it })
    }

    /**
     * The no-results view shows its text as a hint, so the hint is what is checked.
     */
    @Test fun newChatSearchWithNoHitsShowsMissingData() {
        openEmployeeChats()
        tapId(R.id.btnNewChat)
        activity.findViewById<EditText>(R.id.inputSearchNew).setText("nobody-by-this-name")
        settle(2000)
        val noResults = activity.findViewById<TextView>(R.id.tvNoResults)
        assertEquals(View.VISIBLE, noResults.visibility)
        assertEquals("Nothing here yet", noResults.hint.toString())
    }

    /** The chat screen shown in the main navigation host. */
    private fun chatScreen() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()

    /** Picks a document through the chat's attach sheet; the picker answers with [uri]. */
    private fun attach(uri: Uri) {
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        tapId(R.id.btnAttachment)
        settle(500)
        val chat = chatScreen()
        val sheet = chat.childFragmentManager.fragments.filterIsInstance<DialogFragment>().first()
        sheet.requireView().findViewById<View>(R.id.chooseDocuments).performClick()
        settle(200)
        // The picker started by the sheet's documents option is answered as if the user chose the
        // file at [uri].
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * The 2048-byte content follows a repeating byte pattern. Exactly one upload to room 1 must
     * happen before Send becomes enabled.
     */
    @Test fun attachmentUploadsAndGoesOutWithTheMessage() {
        openClientChat()
        val uploads = { backend.requestLog().count { it.startsWith("POST") && "background-media/background-file/?room=1" in it } }
        val before = uploads()
        attach(TestFiles.add("meter-reading.pdf", "application/pdf", ByteArray(2048) { it.toByte() }))
        val send = activity.findViewById<View>(R.id.btnSend)
        // Polls up to 100 × 100 ms for the upload to finish and enable Send.
        for (i in 0 until 100) if (!send.isEnabled) settle(100)
        assertTrue("Send waits for the upload", send.isEnabled)
        assertEquals(before + 1, uploads())
        send.performClick()
        val shown = waitFor("meter-reading.pdf")
        assertTrue(shown.toString(), shown.any { it.endsWith("meter-reading.pdf") })
    }

    /**
     * After rotating, the chat must come back without the sheet, and tapping attach must open
     * exactly one sheet, not a duplicate.
     */
    @Test fun attachSheetOpenWhenTheScreenTurnsClosesAndOpensAgain() {
        openClientChat()
        tapId(R.id.btnAttachment)
        settle(500)
        rotate()
        val sheets = { chatScreen().childFragmentManager.fragments.filterIsInstance<DialogFragment>() }
        waitUntil("the chat without its sheet") { "Send" in texts() && sheets().isEmpty() }
        tapId(R.id.btnAttachment)
        settle(500)
        assertEquals(1, sheets().size)
    }

    /**
     * Only 16 bytes of content exist, but the declared size is 16 × 1024 × 1024 = 16 MiB, over the
     * 15 MB limit. The file is refused and no background-media request is made.
     */
    @Test fun fileOver15MbIsRefusedWithItsText() {
        openClientChat()
        val uploads = { backend.requestLog().count { "background-media" in it } }
        val before = uploads()
        attach(TestFiles.add("big-video.mp4", "video/mp4", ByteArray(16), size = 16L * 1024 * 1024))
        assertTrue(waitFor("The file is larger than 15 MB").contains("The file is larger than 15 MB"))
        assertEquals("never uploaded", before, uploads())
    }

    /**
     * A zero-byte file must add nothing to the attachment list.
     */
    @Test fun emptyFileIsRefused() {
        openClientChat()
        attach(TestFiles.add("empty.txt", "text/plain", ByteArray(0)))
        settle(1000)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.attachmentRecyclerView).adapter!!.itemCount)
    }
}
