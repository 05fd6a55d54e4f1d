/*
 * Polls the network manager in an endless loop, logging a debug line and pausing 1.5 seconds
 * between checks. It ends only when the calling coroutine is cancelled or a call throws.
 */
package app.error

import timber.log.Timber
import kotlinx.coroutines.delay

suspend fun PlaceholderNoInternetViewModel.periodicNetworkCheckSuspend() {
    while (true) {
        networkManager.checkNetwork()
        // The Timber tag applies only to the next log call, so it must stay directly before that
        // call.
        Timber.tag("DA")
        Timber.d("\u0416\u0434\u0451\u043c 3 \u0441\u0435\u043a\u0443\u043d\u0434\u044b \u0438 \u043f\u0440\u043e\u0432\u0435\u0440\u044f\u0435\u043c \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430 \u0441\u043d\u043e\u0432\u0430!")
        delay(timeMillis = 1500L)
    }
}
