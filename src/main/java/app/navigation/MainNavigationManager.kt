/*
 * Owns the main screen's chrome (bottom bar, toolbar, logo, footer and content container) and
 * offers the setters that DestinationChangedListener calls on every navigation. isBottomNavigation
 * decides which tabs are touched: cardsGraph, invoiceGraph, chatGraph and announcementGraph in one
 * mode, invoiceGraph and chatEmployeeGraph in the other. The enabled state is cached in
 * menuEnabled, so repeated calls with the same value change nothing. Construction registers the
 * listener, so the activity's nav host must already exist.
 */
package app.navigation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import com.app.argo.ayianapa.R
import com.app.argo.presentation.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainNavigationManager(
    private val activity: Activity,
    var isBottomNavigation: Boolean,
    var bottomNavigation: BottomNavigationView,
    private val toolbar: Toolbar,
    private val footerView: View,
    flag: Boolean,
    val contentContainer: ViewGroup,
    private val logoView: ImageView,
) {
    /**
     * Starts true, so a first setMenuEnabled(true) does nothing; only a disable followed by an
     * enable changes views.
     */
    private var menuEnabled = true
    /**
     * Label of the shown destination as written by the listener; empty until the first change.
     */
    var currentDestination = ""

    init {
        val navController =
            activity.findNavController(R.id.fragmentContainerMainActivity)
        // NavController calls a newly added listener at once if it already has a destination, so
        // the fields above must stay declared before this block or the listener would run before
        // they are set.
        navController.addOnDestinationChangedListener(DestinationChangedListener(this))
    }

    fun setMenuEnabled(enable: Boolean) {
        // Throws ClassCastException unless the activity is a MainActivity, even when the call
        // would change nothing.
        val mainActivity = activity as MainActivity
        if (isBottomNavigation) {
            // Enables the tabs, language and profile buttons but leaves checkability alone;
            // setMenuItemsCheckable(false) restores that.
            if (menuEnabled != enable && enable) {
                bottomNavigation.menu.findItem(R.id.cardsGraph)?.isEnabled = true
                bottomNavigation.menu.findItem(R.id.invoiceGraph)?.isEnabled = true
                bottomNavigation.menu.findItem(R.id.chatGraph)?.isEnabled = true
                mainActivity.getLanguageButton().isEnabled = true
                mainActivity.getProfileButton().isEnabled = true
                toolbar.apply {
                    alpha = 1f
                }
                menuEnabled = enable
            } else if (menuEnabled != enable && !enable) {
                // Disabling also makes the three tabs non-checkable.
                bottomNavigation.menu.findItem(R.id.cardsGraph)?.isCheckable = false
                bottomNavigation.menu.findItem(R.id.invoiceGraph)?.isCheckable = false
                bottomNavigation.menu.findItem(R.id.chatGraph)?.isCheckable = false

                bottomNavigation.menu.findItem(R.id.cardsGraph)?.isEnabled = false
                bottomNavigation.menu.findItem(R.id.invoiceGraph)?.isEnabled = false
                bottomNavigation.menu.findItem(R.id.chatGraph)?.isEnabled = false
                mainActivity.getLanguageButton().isEnabled = false
                mainActivity.getProfileButton().isEnabled = false
                toolbar.apply {
                    alpha = 1f
                }
                menuEnabled = enable
            }
        } else {
            // In this mode enabling restores checkability too, for invoiceGraph and
            // chatEmployeeGraph.
            if (menuEnabled != enable && enable) {
                bottomNavigation.menu.findItem(R.id.invoiceGraph)?.isEnabled = true
                bottomNavigation.menu.findItem(R.id.chatEmployeeGraph)?.isEnabled = true
                bottomNavigation.menu.findItem(R.id.invoiceGraph)?.isCheckable = true
                bottomNavigation.menu.findItem(R.id.chatEmployeeGraph)?.isCheckable = true
                mainActivity.getLanguageButton().isEnabled = true
                mainActivity.getProfileButton().isEnabled = true
                toolbar.apply {
                    alpha = 1f
                }
                menuEnabled = enable
            } else if (menuEnabled != enable && !enable) {
                bottomNavigation.menu.findItem(R.id.invoiceGraph)?.isEnabled = false
                bottomNavigation.menu.findItem(R.id.chatEmployeeGraph)?.isEnabled = false
                bottomNavigation.menu.findItem(R.id.invoiceGraph)?.isCheckable = false
                bottomNavigation.menu.findItem(R.id.chatEmployeeGraph)?.isCheckable = false
                mainActivity.getLanguageButton().isEnabled = false
                mainActivity.getProfileButton().isEnabled = false
                toolbar.apply {
                    alpha = 1f
                }
                menuEnabled = enable
            }
        }
    }

    /**
     * Inverted flag: true hides the bar with GONE, false shows it.
     */
    fun setBottomNavVisible(hideBN: Boolean) {
        if (hideBN) {
            bottomNavigation.setVisibility(View.GONE)
        } else {
            bottomNavigation.setVisibility(View.VISIBLE)
        }
    }

    fun setVisibilities(
        toolbarVisibility: Boolean,
        logoViewInvisibility: Boolean,
        footerViewInvisibility: Boolean,
    ) {
        // All three flags are inverted: true sets GONE, false VISIBLE; for example (true, false,
        // true) hides toolbar and footer and shows the logo.
        toolbar.setVisibility(if (toolbarVisibility) View.GONE else View.VISIBLE)
        logoView.setVisibility(if (logoViewInvisibility) View.GONE else View.VISIBLE)
        footerView.setVisibility(if (footerViewInvisibility) View.GONE else View.VISIBLE)
    }

    /**
     * true makes the tabs non-checkable, false checkable.
     */
    fun setMenuItemsCheckable(nonCheckable: Boolean) {
        if (isBottomNavigation) {
            if (nonCheckable) {
                // No null guard here, so in this mode the menu must hold all four items or the
                // call throws NullPointerException.
                bottomNavigation.menu.findItem(R.id.cardsGraph).isCheckable = false
                bottomNavigation.menu.findItem(R.id.invoiceGraph).isCheckable = false
                bottomNavigation.menu.findItem(R.id.chatGraph).isCheckable = false
                bottomNavigation.menu.findItem(R.id.announcementGraph).isCheckable = false
            } else {
                bottomNavigation.menu.findItem(R.id.cardsGraph).isCheckable = true
                bottomNavigation.menu.findItem(R.id.invoiceGraph).isCheckable = true
                bottomNavigation.menu.findItem(R.id.chatGraph).isCheckable = true
                bottomNavigation.menu.findItem(R.id.announcementGraph).isCheckable = true
            }
        } else {
            if (nonCheckable) {
                bottomNavigation.menu.findItem(R.id.invoiceGraph)?.isCheckable = false
                bottomNavigation.menu.findItem(R.id.chatEmployeeGraph)?.isCheckable = false
            } else {
                bottomNavigation.menu.findItem(R.id.invoiceGraph)?.isCheckable = true
                bottomNavigation.menu.findItem(R.id.chatEmployeeGraph)?.isCheckable = true
            }
        }
    }

    fun setChatDestinationSelected(chatDestinationSelected: Boolean) {
        // true shows the chatGraph badge only when the chat screen is not open; false always hides
        // it.
        if (chatDestinationSelected && currentDestination != "fragment_chat") {
            bottomNavigation.getOrCreateBadge(R.id.chatGraph).isVisible = true
        }
        if (!chatDestinationSelected) {
            bottomNavigation.getOrCreateBadge(R.id.chatGraph).isVisible = false
        }
    }

    fun setGraphEnabled(isEnabled: Boolean, graphId: Int) {
        // Shows or hides the badge of any tab by id; getOrCreateBadge creates it on first use.
        bottomNavigation.getOrCreateBadge(graphId).isVisible = isEnabled
    }
}
