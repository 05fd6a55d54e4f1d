package host

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.argo.ayianapa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Issues 9 and 10: the services catalogue and using a service; the client's and the employee's chat. */
class ServicesAndChatTest : AppTest() {

    /** Taps the row or button showing [text] (the nearest clickable view around it). */
    private fun tap(text: String) {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View = find(activity.window.decorView) ?: throw AssertionError("no '$text' in ${texts()}")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }

    private fun tapId(id: Int) = activity.findViewById<View>(id).performClick()

    /** Opens the service [name] (in [category]) and waits for its [description]. */
    private fun openService(name: String, description: String, category: String? = null): List<String> {
        signInAsClient()
        if (category != null) { tap(category); waitFor(name) }
        tap(name)
        return waitFor(description)
    }

    @Test fun catalogueListsCategoriesAndUncategorisedServicesInOrder() {
        val shown = signInAsClient()
        val names = listOf("Parking permit", "Cleaning", "Bike storage", "Repairs")
        assertEquals(shown.toString(), names, shown.filter { it in names })
    }

    @Test fun guestBrowsesTheCatalogue() {
        startSignedOut()
        activity.findViewById<View>(R.id.btnGuest).performClick()
        assertTrue(waitFor("Bike storage").containsAll(listOf("Parking permit", "Cleaning", "Repairs")))
    }

    @Test fun categoryShowsItsServices() {
        signInAsClient()
        tap("Cleaning")
        val shown = waitFor("Carpet cleaning")
        assertTrue(shown.toString(), "Window cleaning" in shown && "Parking permit" !in shown)
    }

    @Test fun emptyCategoryShowsNoServices() {
        signInAsClient()
        tap("Gardening")
        assertTrue(waitFor("There are no services yet").contains("There are no services yet"))
    }

    @Test fun detailShowsTheService() {
        val shown = openService("Parking permit", "A yearly permit for the residents' car park.")
        assertTrue(shown.toString(), shown.containsAll(listOf("Parking permit", "Residents' car park",
            "A yearly permit for the residents' car park.", "From 120EUR", "Application form")))
    }

    @Test fun quickMessageReachesTheChatRoom() {
        openService("Window cleaning", "Professional cleaning of all windows of your flat, inside and outside.", "Cleaning")
        tapId(R.id.messagesItem)
        settle(500)
        tap("Hello, I would like to book a window cleaning.")
        settle(1000)
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        settle(1000)
        tapId(R.id.chatGraph)
        // The history comes back from the stand-in's chat/messages.
        assertTrue(waitFor("Hello, I would like to book a window cleaning.").contains("Hello, I would like to book a window cleaning."))
    }

    @Test fun linkOpensWithActionView() {
        openService("Carpet cleaning", "Steam cleaning of carpets and rugs, dry within a day.", "Cleaning")
        tapId(R.id.linksItem)
        settle(500)
        tap("See cleaning options")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://tenant.service.example:1337/terms/#cleaning", intent.dataString)
    }

    @Test fun serviceWithoutFilesHasItsFileTabDisabled() {
        openService("Bike storage", "Rent a lockable space in the bike room.")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.filesItem).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.messagesItem).visibility)
    }
}
