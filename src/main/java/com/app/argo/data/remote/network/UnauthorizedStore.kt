/*
 * Process-wide holder for the second-401 handler and the current token-refresh job.
 */
package com.app.argo.data.remote.network

import kotlinx.coroutines.Job
import kotlin.properties.Delegates

object UnauthorizedStore {
    var defaultUnauthorizedDelegate by Delegates.notNull<() -> Unit>()
    @Volatile
    var resolvingJob: Job? = null
}
