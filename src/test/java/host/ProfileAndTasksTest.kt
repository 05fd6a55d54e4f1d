package host

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.argo.ayianapa.R
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.profile.ui.DetailedImageFragment
import com.app.argo.profile.ui.InventoryDetailImagesDialogFragment
import com.app.argo.tasks.ui.tasks.create.CreateTaskFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.util.ReflectionHelpers
import stubs.backend.BackendStandIn

/** Profile and log out (J22–J23) and the employee's tasks (J24–J27), through the app's own screens. */
class ProfileAndTasksTest : AppTest() {

    /**
     * True when the window's view tree holds a view with this id; this tests presence in the tree,
     * not isShown.
     */
    private fun shown(id: Int): Boolean = find(activity.window.decorView) { it.id == id } != null

    /**
     * Depth first: each fragment is followed by every fragment of its child manager, so nested
     * screens and dialogs are found.
     */
    private fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * The newest fragment of type T in that walk. requireDialog and the !! fail the test if it has
     * no dialog or window.
     */
    private inline fun <reified T : DialogFragment> sheet(): View =
        fragments().filterIsInstance<T>().last().requireDialog().window!!.decorView

    /** Opens the drop-down of [field] and taps its choice at [index]. */
    private fun pick(field: Int, index: Int) {
        val box = view(field) as AutoCompleteTextView
        waitUntil("choices in ${box.resources.getResourceEntryName(field)}") { (box.adapter?.count ?: 0) > index }
        // A finger on the field opens its list.
        if (!box.isPopupShowing) touch(box)
        settle(300)
        // The popup is AutoCompleteTextView's private mPopup, read by reflection, and its list
        // view is taken while the popup shows.
        val list = ReflectionHelpers.getField<ListPopupWindow>(box, "mPopup").listView!!
        // performItemClick runs the list's item-click listener the way a real tap on the row
        // would.
        list.performItemClick(list.getChildAt(index), index, list.adapter.getItemId(index))
        settle(1000)
    }

    /** Types [letters] into [field] once its [all] choices are there and picks the one row left. */
    private fun pickTyped(field: Int, all: Int, letters: String) {
        val box = view(field) as AutoCompleteTextView
        // Waits for the full list first, so it is the typed letters that narrow it to one row.
        waitUntil("$all choices") { box.adapter?.count == all }
        box.setText(letters)
        // Once only one match is left, its row is index 0.
        waitUntil("one choice left for $letters") { box.adapter.count == 1 }
        pick(field, 0)
    }

    // ---- J22 profile ----

    @Test fun clientSeesProfileAndAddressesExpandToInventory() {
        signInAsClient()
        view(R.id.btnProfile).performClick()
        val shown = waitFor("Alex Dweller")
        assertTrue(shown.toString(), shown.containsAll(listOf("client@residents.service.example", "+10 555 0107",
            "Address information", "Seaside Gardens", "Block A", "A-101", "Hillcrest Park", "T-1201")))
        // The inventory stays hidden until the toggle opens it.
        assertFalse("Sofa" in shown)

        view(R.id.btnShowOrHideInventory).performClick()
        assertTrue(waitFor("Sofa").containsAll(listOf("Dining chair", "4")))
        view(R.id.btnShowOrHideInventory).performClick()
        settle(500)
        assertFalse(texts().toString(), "Sofa" in texts())

        // An inventory photo opens the image viewer over the profile.
        view(R.id.btnShowOrHideInventory).performClick()
        waitFor("Sofa")
        view(R.id.imageInventory).performClick()
        settle(500)
        // There is exactly one viewer before and after the turn, so rotating does not add a second
        // one.
        assertEquals(1, fragments().filterIsInstance<InventoryDetailImagesDialogFragment>().size)
        // Turned, the viewer comes back with its photo.
        rotate()
        assertEquals(1, fragments().filterIsInstance<InventoryDetailImagesDialogFragment>().size)
        assertTrue(fragments().filterIsInstance<DetailedImageFragment>().any { it.view?.isShown == true })
    }

    @Test fun employeeProfileHasNoAddressSection() {
        signInAsEmployee("Lobby carpet stain")
        view(R.id.btnProfile).performClick()
        val shown = waitFor("manager@harbourview.service.example")
        assertTrue(shown.toString(), "Sam Keeper" in shown)
        // GONE, so the address section takes no space for an employee.
        assertEquals(View.GONE, view(R.id.addressInformationRecyclerView).visibility)
        // Back leaves the profile for the tasks, where a second back keeps the tasks.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Lobby carpet stain")
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor("Lobby carpet stain").toString(), "Lobby carpet stain" in texts())
    }

    // ---- J23 log out ----

    @Test fun logOutClearsTheSessionAndThePushToken() {
        signInAsClient()
        // The device's push token, registered the way MainActivity does on every start.
        activity.getSharedPreferences("PushToken", Context.MODE_PRIVATE).edit().putString("PushToken", "device-1314").commit()
        activity.subscribeToPush()
        waitUntil("push token stored") { "device-1314" in backend.pushTokens() }

        view(R.id.btnProfile).performClick()
        waitFor("Alex Dweller")
        view(R.id.btnLogout).performClick()
        waitFor("Log in")
        waitUntil("push token removed") { "device-1314" !in backend.pushTokens() }

        val koin = GlobalContext.get()
        val prefs = koin.get<SharedPrefManager>()
        // The app clears the tokens once the server has answered the token's removal.
        waitUntil("tokens cleared") { koin.get<TokenManager>().accessToken.isEmpty() }
        // After log-out the refresh token is empty, the user mode is 0 and the subdomain is back
        // to tenant.
        assertEquals("", koin.get<TokenManager>().refreshToken)
        assertEquals(0, prefs.userMode)
        assertEquals("tenant", prefs.getSubdomainForUrl())
        assertTrue(activity.findViewById<View>(R.id.btnLogIn).isShown)
    }

    @Test fun afterLogOutAndSignInAgainTheTabLeftFromShowsItsOwnSection() {
        signInAsEmployee("Lobby carpet stain")
        val nav = Navigation.findNavController(activity, R.id.fragmentContainerMainActivity)
        view(R.id.invoiceGraph).performClick()
        // The employee is left on the invoices tab before logging out.
        waitUntil("the invoices") { nav.currentDestination?.label == "fragment_invoice" }
        view(R.id.btnProfile).performClick()
        waitFor("manager@harbourview.service.example")
        view(R.id.btnLogout).performClick()
        waitFor("Log in")
        signIn(BackendStandIn.EMPLOYEE_EMAIL, BackendStandIn.EMPLOYEE_PASSWORD, "Lobby carpet stain")
        view(R.id.invoiceGraph).performClick()
        // After signing in again, the invoices tab must open the invoice screen; the message names
        // the destination reached instead.
        waitUntil({ "the invoices, not ${nav.currentDestination?.label}" }) { nav.currentDestination?.label == "fragment_invoice" }
    }

    // ---- J24 task list ----

    @Test fun taskListFiltersByStatusAndByMine() {
        signInAsEmployee("Lobby carpet stain")
        // Scrolling to the end loads the next page of five.
        view(R.id.tasksNestedScrollView).scrollTo(0, 100_000)
        assertTrue(waitFor("Deep clean after move-out").toString(), "Leaking kitchen tap" in texts())
        // A pull to refresh reloads the first page; the rows already shown are not repeated.
        fun loads() = backend.requestLog().count { "issues/select/issues" in it && "offset=0" in it }
        val before = loads()
        // The refresh listener is read from SwipeRefreshLayout's private mListener and called
        // directly, as a pull would call it.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(view(R.id.layoutRefresh), "mListener").onRefresh()
        waitUntil("reloaded") { loads() > before }
        settle(1000)
        // Exactly one Window seal repair row after the reload.
        assertEquals(texts().toString(), 1, texts().count { it == "Window seal repair" })
        view(R.id.pendingItem).performClick()
        waitUntil("pending only") { "Window seal repair" !in texts() && "Leaking kitchen tap" in texts() }
        assertTrue("Check smoke detectors" in texts())

        // Only mine: the kitchen tap is another performer's task.
        view(R.id.myTasks).performClick()
        waitUntil("only mine") { "Leaking kitchen tap" !in texts() && "Check smoke detectors" in texts() }

        // Completed also lists canceled tasks (sent as completed-canceled).
        view(R.id.completedItem).performClick()
        val shown = waitFor("Broken intercom")
        assertFalse(shown.toString(), "Lobby carpet stain" in shown)
        // The newest issue request carried the combined completed-canceled status.
        assertTrue("status=completed-canceled" in backend.requestLog().last { "issues/select/issues" in it })

        // All statuses keep "only mine".
        view(R.id.allItem).performClick()
        waitFor("Window seal repair")
        val last = backend.requestLog().last { "issues/select/issues" in it }
        // After All, the request still sends for_me=true and carries no status.
        assertTrue(last, "for_me=true" in last && "completed" !in last && "pending" !in last)
    }

    // ---- J25 task detail ----

    @Test fun taskDetailShowsTheTaskAndItsHistory() {
        signInAsEmployee("Window seal repair")
        tap("Window seal repair")
        val shown = waitFor("Seal ordered, fitting next week.")
        assertTrue(shown.toString(), shown.containsAll(listOf("№7", "In progress", "Cold air comes in through the bedroom window.",
            "07 May 2025", "Maintenance", "Sam Keeper", "60.00", "Alex Dweller", "Hillcrest Park", "Tower 1", "T-1201",
            "Attachments", "History", "Internal note: parts delayed.")))
    }

    // ---- J26 status change ----

    @Test fun takingATaskIntoProgressWithACommentAddsToItsHistory() {
        signInAsEmployee("Lobby carpet stain")
        tap("Garden hose storage")
        waitFor("Find a place for the shared garden hoses.")
        view(R.id.pendingPositiveButton).performClick()
        settle(500)
        // The newest action bottom sheet, read through its dialog window.
        val sheet = sheet<com.app.argo.tasks.ui.tasks.TasksActionBottomSheetFragment>()
        sheet.findViewById<EditText>(R.id.taskCommentEditText).setText("On my way now.")
        sheet.findViewById<View>(R.id.saveButton).performClick()

        // The sheet closes and the detail reloads from the stand-in.
        waitUntil("detail reloaded") { shown(R.id.inProgressButtonsContainer) }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "On my way now." in shown && "In progress" in shown)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Only mine")
        view(R.id.inProgressItem).performClick()
        assertTrue(waitFor("Garden hose storage").toString(), "Garden hose storage" in texts())
    }

    @Test fun sheetsOpenWhenTheScreenTurnsCloseAndTheirScreenStays() {
        signInAsEmployee("Lobby carpet stain")
        // True when no dialog fragment is left anywhere in the tree.
        val noSheet = { fragments().none { it is DialogFragment } }
        tap("Garden hose storage")
        waitFor("Find a place for the shared garden hoses.")
        view(R.id.pendingPositiveButton).performClick()
        settle(500)
        rotate()
        waitUntil("the task without its sheet") { "Find a place for the shared garden hoses." in texts() && noSheet() }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Only mine")
        view(R.id.btnCreateTask).performClick()
        waitFor("New task")
        // The file picker and the employee picker each open a sheet that must close when the
        // screen turns, leaving the form.
        for (opener in listOf(R.id.fileAdd, R.id.employees)) {
            view(opener).performClick()
            settle(500)
            assertFalse(noSheet())
            rotate()
            waitUntil("the form without its sheet") { "New task" in texts() && noSheet() }
        }
    }

    // ---- J27 create a task ----

    @Test fun creatingATaskStoresItAndListsIt() {
        signInAsEmployee("Lobby carpet stain")
        view(R.id.btnCreateTask).performClick()
        waitFor("New task")
        val add = view(R.id.btnAdd)
        // Add starts disabled, and the terms check box is not in the tree until a client has been
        // picked.
        assertFalse(add.isEnabled)
        assertFalse(shown(R.id.checkBoxTermsOfUse))

        (view(R.id.title) as EditText).setText("Fix the letterbox")
        (view(R.id.description) as EditText).setText("   ")
        pick(R.id.clients, 0)
        assertTrue(shown(R.id.checkBoxTermsOfUse))
        pick(R.id.projects, 0)
        // One building and one unit are left for this client and project: both fill in by themselves.
        waitUntil("unit filled") { (view(R.id.units) as TextView).text.isNotEmpty() }
        // Picks the second service in the list.
        pick(R.id.services, 1)
        view(R.id.employees).performClick()
        settle(500)
        val picker = sheet<com.app.argo.tasks.ui.dialogs.ListPickerDialog>()
        tap("Sam Keeper", picker)
        picker.findViewById<View>(R.id.btnAdd).performClick()
        settle(500)
        // The description is only spaces: Add stays disabled.
        assertFalse(add.isEnabled)
        (view(R.id.description) as EditText).setText("The flap is stuck.")
        assertTrue(add.isEnabled)

        // A second tap while the first is being sent adds nothing.
        val posts = { backend.requestLog().count { it.startsWith("POST") && "issues/for_employees" in it } }
        val postsBefore = posts()
        add.performClick()
        add.performClick()
        // Back on the list, which the stand-in now answers with the new task on top.
        waitFor("Only mine")
        val shown = waitFor("The flap is stuck.")
        assertTrue(shown.toString(), shown.containsAll(listOf("Fix the letterbox", "Seaside Gardens", "Block A", "A-101")))
        // One POST only, despite the two taps.
        assertEquals(postsBefore + 1, posts())
    }

    @Test fun aChoiceFromAFilteredDropDownIsTheOneStored() {
        signInAsEmployee("Lobby carpet stain")
        view(R.id.btnCreateTask).performClick()
        waitFor("New task")
        // Each call waits for the full count first (11 services, 3 buildings, 2 units, 3 projects)
        // and then narrows the list by the typed letters.
        pickTyped(R.id.services, 11, "Elec")
        pickTyped(R.id.buildings, 3, "Tow")
        pickTyped(R.id.units, 2, "T-1202")
        pickTyped(R.id.projects, 3, "Hill")
        // Hillcrest Park's one building fills in by itself.
        waitUntil("Tower 1") { (view(R.id.buildings) as TextView).text.toString() == "Tower 1" }
        val form = fragments().filterIsInstance<CreateTaskFragment>().single().viewModel
        // The view model holds the ids of the filtered choices: project 2, building 3, unit 5 and
        // service 4.
        assertEquals(listOf(2, 3, 5, 4), listOf(form.projectFilterId, form.buildingFilterId, form.unitFilterId, form.serviceTypeId))
    }
}
