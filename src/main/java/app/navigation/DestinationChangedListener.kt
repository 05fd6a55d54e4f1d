/*
 * Reacts to each navigation change by storing the new destination's label on the manager and on
 * NotificationHelper, then setting the bottom bar, toolbar, logo, footer, content container, tab
 * state and chat badge for that screen. The label string alone picks the layout from one of two
 * tables: one for bottom-navigation mode and one for the other mode, which adds chatEmployees and
 * fragment_no_sections. Branches that set only some of these leave the rest as the previous screen
 * left them, so the route taken matters. The manager's setters take inverted flags: true hides the
 * bottom bar, toolbar, logo or footer.
 */
package app.navigation

import timber.log.Timber

import android.os.Bundle
import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.app.argo.common.gone
import com.app.argo.common.visible

class DestinationChangedListener(private val owner: MainNavigationManager) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        dest: NavDestination,
        arguments: Bundle?,
    ) {
        // A null label becomes the string "null" here, which matches no case and falls to the else
        // branch.
        dest.label.toString().also {
            owner.currentDestination = it
            NotificationHelper.currentDestination = it
            Log.d("TAG!", owner.currentDestination)
        }
        // isBottomNavigation is read on every change, so changing it on the manager switches
        // tables at the next navigation.
        if (owner.isBottomNavigation) {
            when (owner.currentDestination) {
                "fragment_chat" -> {
                    Timber.d("ID545: H")
                    // false shows the bottom bar, and the three false flags show toolbar, logo and
                    // footer; the chat badge is hidden because the chat is open.
                    owner.setBottomNavVisible(false)
                    owner.setVisibilities(
                        toolbarVisibility = false,
                        logoViewInvisibility = false,
                        footerViewInvisibility = false,
                    )
                    owner.setMenuItemsCheckable(false)
                    owner.setMenuEnabled(true)
                    owner.setChatDestinationSelected(false)
                }

                "fragment_splash_screen" -> {
                    // Hides the content container, bottom bar, toolbar and footer, leaving only
                    // the logo shown.
                    owner.contentContainer.gone()
                    owner.setBottomNavVisible(true)
                    owner.setVisibilities(
                        toolbarVisibility = true,
                        logoViewInvisibility = false,
                        footerViewInvisibility = true,
                    )
                    owner.setMenuItemsCheckable(false)
                    owner.setMenuEnabled(true)
                }

                "fragment_authentication" -> {
                    // Shows toolbar and footer but hides the logo, bottom bar and content
                    // container.
                    owner.contentContainer.gone()
                    owner.setBottomNavVisible(true)
                    owner.setVisibilities(
                        toolbarVisibility = false,
                        logoViewInvisibility = true,
                        footerViewInvisibility = false,
                    )
                    owner.setMenuItemsCheckable(false)
                    owner.setMenuEnabled(true)
                }

                "fragment_announcement" -> {
                    owner.contentContainer.gone()
                    owner.setBottomNavVisible(false)
                    owner.setVisibilities(
                        toolbarVisibility = false,
                        logoViewInvisibility = false,
                        footerViewInvisibility = false,
                    )
                    owner.setMenuItemsCheckable(false)
                    owner.setMenuEnabled(true)
                    owner.setChatDestinationSelected(false)
                }

                "fragment_profile" -> {
                    // Only two things change: the tabs become non-checkable and the bottom bar is
                    // hidden; toolbar, logo, footer and the enabled state keep what the previous
                    // screen set.
                    owner.setMenuItemsCheckable(true)
                    owner.setBottomNavVisible(true)
                }

                "PlaceholderNoInternetFragment" -> {
                    // Hides content container, toolbar and bottom bar, shows logo and footer, and
                    // disables the tabs and toolbar buttons until a later destination enables them
                    // again.
                    owner.contentContainer.gone()
                    owner.setVisibilities(
                        toolbarVisibility = true,
                        logoViewInvisibility = false,
                        footerViewInvisibility = false,
                    )
                    owner.setBottomNavVisible(true)
                    owner.setMenuEnabled(false)
                }

                "fragment_service_detail" ->
                    owner.setMenuEnabled(false)

                "task_detail_fragment" -> {
                    // Task screens only hide the bottom bar and keep every other setting from the
                    // previous screen.
                    owner.setBottomNavVisible(true)
                }

                "create_task_fragment" -> {
                    owner.setBottomNavVisible(true)
                }

                else -> {
                    // Any other label, "null" included, shows bottom bar, toolbar, logo and footer
                    // with checkable, enabled tabs, but leaves the content container as it was.
                    owner.setBottomNavVisible(false)
                    owner.setVisibilities(
                        toolbarVisibility = false,
                        logoViewInvisibility = false,
                        footerViewInvisibility = false,
                    )
                    owner.setMenuItemsCheckable(false)
                    owner.setMenuEnabled(true)
                }
            }
        } else {
            // This mode differs for fragment_chat and fragment_authentication and has two labels
            // of its own.
            when (owner.currentDestination) {
                "fragment_chat" -> {
                    owner.setBottomNavVisible(false)
                    // The only branch that shows the content container again; all others hide it
                    // or leave it alone. Unlike bottom-navigation mode, the toolbar is hidden
                    // here.
                    owner.contentContainer.visible()
                    owner.setVisibilities(
                        toolbarVisibility = true,
                        logoViewInvisibility = false,
                        footerViewInvisibility = false,
                    )
                    owner.setMenuItemsCheckable(false)
                    owner.setMenuEnabled(true)
                    owner.setChatDestinationSelected(false)
                }

                "fragment_splash_screen" -> {
                    owner.contentContainer.gone()
                    owner.setBottomNavVisible(true)
                    owner.setVisibilities(
                        toolbarVisibility = true,
                        logoViewInvisibility = false,
                        footerViewInvisibility = true,
                    )
                    owner.setMenuItemsCheckable(false)
                    owner.setMenuEnabled(true)
                }

                "fragment_authentication" -> {
                    owner.contentContainer.gone()
                    owner.setBottomNavVisible(true)
                    // Unlike bottom-navigation mode, the footer is hidden here as well.
                    owner.setVisibilities(
                        toolbarVisibility = false,
                        logoViewInvisibility = true,
                        footerViewInvisibility = true,
                    )
                    owner.setMenuItemsCheckable(false)
                    owner.setMenuEnabled(true)
                }

                "chatEmployees" -> {
                    // Laid out like fragment_chat in bottom-navigation mode, except that the
                    // content container is hidden.
                    owner.setBottomNavVisible(false)
                    owner.contentContainer.gone()
                    owner.setVisibilities(
                        toolbarVisibility = false,
                        logoViewInvisibility = false,
                        footerViewInvisibility = false,
                    )
                    owner.setMenuItemsCheckable(false)
                    owner.setMenuEnabled(true)
                    owner.setChatDestinationSelected(false)
                }

                "fragment_profile" -> {
                    owner.setMenuItemsCheckable(true)
                    owner.setBottomNavVisible(true)
                }

                "PlaceholderNoInternetFragment" -> {
                    owner.contentContainer.gone()
                    owner.setVisibilities(
                        toolbarVisibility = true,
                        logoViewInvisibility = false,
                        footerViewInvisibility = false,
                    )
                    owner.setBottomNavVisible(true)
                    owner.setMenuEnabled(false)
                }

                "fragment_service_detail" ->
                    owner.setMenuEnabled(false)

                "task_detail_fragment" -> {
                    owner.setBottomNavVisible(true)
                }

                "create_task_fragment" -> {
                    owner.setBottomNavVisible(true)
                }

                "fragment_no_sections" -> {
                    // Hides only the content container and shows toolbar, logo and footer; the
                    // bottom bar and tabs keep their previous state.
                    owner.contentContainer.gone()
                    owner.setVisibilities(
                        toolbarVisibility = false,
                        logoViewInvisibility = false,
                        footerViewInvisibility = false,
                    )
                }

                else -> {
                    owner.setBottomNavVisible(false)
                    owner.setVisibilities(
                        toolbarVisibility = false,
                        logoViewInvisibility = false,
                        footerViewInvisibility = false,
                    )
                    owner.setMenuItemsCheckable(false)
                    owner.setMenuEnabled(true)
                }
            }
        }
    }
}
