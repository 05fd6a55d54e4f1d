package app.auth.listeners

import kotlinx.coroutines.delay

/**
 * Suspends the caller for 500 ms without blocking its thread.
 */
suspend fun videoViewDelayCoroutine() {
    delay(500L)
}
