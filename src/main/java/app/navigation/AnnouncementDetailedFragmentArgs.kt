/*
 * Holds the announcement detail screen's navigation arguments and rebuilds them from a Bundle,
 * where announcementId is required and isDeepLink defaults to false.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

data class AnnouncementDetailedFragmentArgs(
    val announcementId: Int,
    val isDeepLink: Boolean = false
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): AnnouncementDetailedFragmentArgs {
            bundle.classLoader = AnnouncementDetailedFragmentArgs::class.java.classLoader
            val __announcementId : Int
            // containsKey is checked first because getInt returns 0 for an absent key, which would
            // hide a missing id; absence throws instead.
            if (bundle.containsKey("announcementId")) {
                __announcementId = bundle.getInt("announcementId")
            } else {
                throw IllegalArgumentException("Required argument \"announcementId\" is missing and does not have an android:defaultValue")
            }
            val __isDeepLink : Boolean
            // A missing isDeepLink gives false, the same value as the constructor default.
            if (bundle.containsKey("isDeepLink")) {
                __isDeepLink = bundle.getBoolean("isDeepLink")
            } else {
                __isDeepLink = false
            }
            return AnnouncementDetailedFragmentArgs(__announcementId, __isDeepLink)
        }
    }
}
