/*
 * Fetches the MixpanelAPI instance from Koin, reached through the given component callbacks, with
 * no qualifier or parameters.
 */
package com.app.argo.presentation.ui

import com.mixpanel.android.mpmetrics.MixpanelAPI
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class ProfileRepositoryProvider(private val callbacks: ComponentCallbacks) : () -> MixpanelAPI {
    override fun invoke(): MixpanelAPI {
        return callbacks.getKoin().get(MixpanelAPI::class, null, null)
    }
}
