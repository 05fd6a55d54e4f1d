package com.app.argo.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class ChatErrorLogger {
    /**
     * Shaped like a flow catch handler; it sends the error to Crashlytics through Logger2.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        Logger2.instance.crashlytics(error)
    }
}
