/*
 * Runs the endless network-check loop in its own coroutineScope, so this call suspends until
 * cancelled.
 */
package app.error

import kotlinx.coroutines.coroutineScope

suspend fun PlaceholderNoInternetViewModel.checkInternetSuspend() {
    coroutineScope {
       periodicNetworkCheckSuspend()
    }
}
