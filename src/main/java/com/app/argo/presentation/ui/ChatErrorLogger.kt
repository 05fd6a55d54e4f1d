package com.app.argo.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ChatErrorLogger {
    /**
     * Shaped like a flow catch handler; it sends the error to Crashlytics through Timber.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        Timber.e(error)
    }
}
