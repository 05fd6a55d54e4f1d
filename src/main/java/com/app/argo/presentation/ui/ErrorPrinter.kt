/*
 * A flow-catch-shaped handler that only prints the error's stack trace to standard error.
 */
package com.app.argo.presentation.ui

import kotlinx.coroutines.flow.FlowCollector

class ErrorPrinter {
        suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
            error.printStackTrace()
        }
    }
