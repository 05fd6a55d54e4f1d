/*
 * Holds the chat screen's navigation arguments and rebuilds them from a Bundle. Each property
 * falls back to its declared default when its key is absent, so an empty bundle yields an empty
 * template, ids of 0 and both flags false.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatFragmentArgs(
    val messageTemplate: String? = "",
    val argumentRoomId: Int = 0,
    val argumentClientId: Int = 0,
    val isNewClient: Boolean = false,
    val isDeepLink: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // Setting the class loader first lets the bundle unparcel its contents with this
            // module's classes.
            bundle.classLoader = ChatFragmentArgs::class.java.classLoader
            // A key that is present but mapped to null still yields null, which the nullable
            // messageTemplate accepts; only a missing key gives the empty string.
            val string = if (bundle.containsKey("messageTemplate")) {
                bundle.getString("messageTemplate")
            } else {
                ""
            }

            // A key stored with a non-int type also reads as 0 here, the same as a missing key.
            val roomId = if (bundle.containsKey("argumentRoomId")) {
                bundle.getInt("argumentRoomId")
            } else {
                0
            }

            val clientId = if (bundle.containsKey("argumentClientId")) {
                bundle.getInt("argumentClientId")
            } else {
                0
            }

            val newClient = if (bundle.containsKey("isNewClient")) {
                bundle.getBoolean("isNewClient")
            } else {
                false
            }

            val deepLink = if (bundle.containsKey("isDeepLink")) {
                bundle.getBoolean("isDeepLink")
            } else {
                false
            }

            // The order must match the constructor: template, room id, client id, new-client flag,
            // deep-link flag.
            return ChatFragmentArgs(string, roomId, clientId, newClient, deepLink)
        }
    }
}
