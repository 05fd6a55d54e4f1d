package app.auth.listeners

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Suspends the caller for 500 ms without blocking its thread.
 */
suspend fun videoViewDelayCoroutine() {
    delay(500L)
}

/**
 * The delay as a coroutine body for a launch, as the video's prepared listener starts it.
 */
class VideoViewDelayCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = videoViewDelayCoroutine()
}
