/*
 * Handles a pick in the change-language popup on the main activity: when the view model reports
 * connectivity, it marks the row, sets the label, stores and applies the language, then reports an
 * analytics event.
 */
package app.language.popup

import android.view.View

import com.app.argo.common.popup_filter.adapters.ItemPopupChangeLanguage
import com.app.argo.common.popup_filter.adapters.PopupChangeLanguageClickCallback
import com.app.argo.presentation.ui.MainActivity

import org.json.JSONObject

class LanguagePopupClickHandler(private val activity: MainActivity) :
    PopupChangeLanguageClickCallback<ItemPopupChangeLanguage> {
    override fun onItemClick(view: View, position: Int, item: ItemPopupChangeLanguage) {
        // Offline, the click is ignored entirely, so the selection, label and stored language all
        // stay unchanged.
        if (activity.activityViewModel.checkInternet()) {
            activity.languagePopup?.setSelect(position)
            activity.binding.tvLanguageSelection.text = item.text
            activity.activityViewModel.setCurrentLanguage(item.id, item.text)
            activity.activityViewModel.changeLanguage(item.id)
            val properties = JSONObject().apply {
                // With no user, put receives null, and org.json then drops the key, so Role and
                // Email are absent.
                put("Role", activity.userSharedViewModel.user?.role)
                put("Email", activity.userSharedViewModel.user?.email)
                put("Language", item.text)
                put("Company", activity.sharedPrefManager.getSubdomainForUrl())
            }
            // The event is only sent while the user has not opted out of tracking
            val analytics = activity.analytics
            if (!analytics.hasOptedOutTracking()) {
                analytics.track("Change language", properties)
            }
        }
    }
}
