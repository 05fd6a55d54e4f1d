/*
 * Handles a pick in the language popup on the authentication screen. With a connection it marks
 * the row, shows the lowercased name, stores and applies the new language, then reports the change
 * to analytics unless tracking is opted out.
 */
package app.auth.listeners

import android.view.View
import com.app.argo.auth.ui.AuthenticationFragment
import com.app.argo.common.popup_filter.adapters.ItemPopupChangeLanguage
import com.app.argo.common.popup_filter.adapters.PopupChangeLanguageClickCallback
import org.json.JSONObject

class LanguageItemClickListener (private val fragment: AuthenticationFragment) :
    PopupChangeLanguageClickCallback<ItemPopupChangeLanguage> {
    override fun onItemClick(view: View, position: Int, item: ItemPopupChangeLanguage) {
        // Without a connection the click is ignored entirely, so neither the selection nor the
        // label changes.
        if (fragment.activityViewModel.checkInternet()) {
            fragment.languagePopup?.setSelect(position)
            fragment.binding.tvLanguage.text =
                item.text.lowercase()
            fragment.activityViewModel.setCurrentLanguage(
                item.id,
                item.text
            )
            fragment.activityViewModel.changeLanguage(item.id)

            // org.json removes a key whose value is put as null, so Role and Email are left out
            // when no user is loaded, and Company is left out when the subdomain is null.
            val analyticEvent = JSONObject()
            analyticEvent.put(
                "Role",
                fragment.userSharedViewModel.user?.role
            )
            analyticEvent.put(
                "Email",
                fragment.userSharedViewModel.user?.email
            )
            analyticEvent.put(
                "Language",
                item.text
            )
            analyticEvent.put(
                "Company",
                fragment.sharedPref.getSubdomainForUrl()
            )

            val analytics = fragment.analytics
            // The event is sent only when analytics.hasOptedOutTracking() is false.
            if (!analytics.hasOptedOutTracking()) {
                analytics.track("Change language", analyticEvent)
            }
        }
    }
}
