package com.app.argo.presentation.ui

import analytics.AnalyticsTracker
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class ProfileRepositoryProvider(private val callbacks: ComponentCallbacks) : () -> AnalyticsTracker {
    /**
     * Resolves from Koin on every call, with no qualifier or parameters.
     */
    override fun invoke(): AnalyticsTracker {
        return callbacks.getKoin().get(AnalyticsTracker::class, null, null)
    }
}
